/*
 * Declares a single no-argument callback, onTimeout, for code that reacts to a timeout.
 */
package com.android.dazhihui.net;

public interface TimeoutCallback
{
    public abstract void onTimeout();
}
