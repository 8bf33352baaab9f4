package com.android.dazhihui.net;

public interface PacketCallback
{
    public abstract void onResponse();
}
