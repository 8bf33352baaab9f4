/*
 * Callbacks a SocketHandler makes on connect, disconnect, timeout and each parsed response.
 * onPacket runs on the ResponseHandler's looper thread.
 */
package com.android.dazhihui.net2;

import com.android.dazhihui.net.ResponsePacket;

public abstract interface SocketListener
{
  public abstract void onConnected(SocketHandler socketHandler);

  public abstract void onDisconnected(SocketHandler socketHandler);
  
  public abstract void onTimeout(SocketHandler socketHandler);
  
  // Packet解析完成
  public abstract void onPacket(ResponsePacket responsePacket);
}
