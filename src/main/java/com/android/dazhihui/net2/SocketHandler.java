/*
 * Owns one socket connection. connect starts a SocketConnector thread, the handler's own run loop
 * reads responses and posts them to a ResponseHandler, and sendPacket and sendBytes write from the
 * caller's thread. socketState is shared by all of these and by the SocketMonitor, which times
 * every connect, send and receive and calls back onTimeout. Send and receive failures, and a final
 * connect failure, call listener.onDisconnected. cleanup stops everything and leaves the handler
 * unavailable until connect is called again.
 */
package com.android.dazhihui.net2;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.android.dazhihui.net.TimeoutCallback;
import com.android.dazhihui.net.RequestPacket;
import com.android.dazhihui.util.AppUtils;

import java.util.LinkedList;

public final class SocketHandler
  implements TimeoutCallback, Runnable
{
  static final String RESPONSE_KEY = "response_key";
  /**
   * Created while this object is constructed, so responses are delivered on the constructing
   * thread's looper.
   */
  private ResponseHandler handler = new ResponseHandler(this);

  boolean running = false;
  private int socketType;
  int connectAttempts;
  int maxRetries;
  SocketListener listener = null;
  SocketMonitor monitor = null;
  private LinkedList queue = new LinkedList();

  SocketClient connection = null;
  SocketConnector connector = null;
  private int timeoutSeconds = 60;
  /**
   * -2 means idle or failed, -1 connecting and 0 connected. A send adds 4 and a receive adds 2
   * while in progress, so a connected socket that is sending and receiving at once reads 6.
   * isAvailable only needs the value to be at least 0.
   */
  int socketState;

  public SocketHandler(SocketListener listener)
  {
    this(listener, '\000');
  }

  /**
   * Whatever type is passed, socketType becomes 1, so isTradeSocket returns true. The one-argument
   * constructor leaves it at 0.
   */
  public SocketHandler(SocketListener listener, byte type)
  {
    this(listener, '\000');
    this.socketType = 1;
  }

  /**
   * Socket 错误分支 
   * 1、SOCKET_ABNORMITY 
   * 2、PACKAGE_ILLEGIMATE
   */
  void fail(String msg)
  {
    if (listener != null)
    {
      new Exception(msg);
      listener.onDisconnected(this);
    }
    
  }

  private SocketHandler(SocketListener listener, char marker)
  {
    this.maxRetries = 3;
    this.listener = listener;
    this.socketState = -2;
  }

  private boolean writeBytes(byte[] data, int length)
  {
    if (!isAvailable())
    {
      AppUtils.printLog("Socket is not available.");
      return false;
    }

    try
    {
      this.socketState += 4;
      
      // 监控器是否启动
      startMonitor();
      connection.sendBytes(data, length);
      
      // 监控器停止
      stopMonitor();
      return true;
    } catch (Exception e) {
      this.socketState = -2;
      stopMonitor();
      fail("SOCKET_ABNORMITY");
      AppUtils.printLog("Socket send data failed.");
      return false;
    } finally {
      // After a failure the state stays at -2 instead of being lowered again, so the handler
      // remains unavailable until a new connect.
      if (this.socketState > -2)
        this.socketState -= 4;
    }
  }

  private byte[] receive()
  {
    if (!isAvailable())
      return null;
    byte[] buf = null;
    try {
      socketState += 2;
      startMonitor();
      buf = connection.receive();
      // When the client reports a non-zero error code, the monitor keeps timing, so its timeout
      // callback can still fire for that read.
      if (connection.getErrorCode() == 0)
      	stopMonitor(); 	// 监控器停止 （timing = false）
    } catch (Exception e) {
      stopMonitor();	
      
      if ("PACKAGE_ILLEGIMATE".equals(e.getMessage()))
    		fail("PACKAGE_ILLEGIMATE");
      else 
        fail("SOCKET_ABNORMITY");
    } finally {
      socketState -= 2;
    }
    return buf;
  }

  @Override
  public final void onTimeout()
  {
    AppUtils.printLog("socket time out");
    // On a connected socket, any timeout, whether idle or per-operation, goes straight to the
    // listener and nothing is closed here.
    if (isAvailable())
    {
      if (this.listener == null) {
        return;
      }
      
      listener.onTimeout(this);
      
    } else if (socketState == -1)
    {
      // 还有次数时由连接线程再连 (这个监控器已停, 再连时起新的), 次数用完才清理并通知
      if (this.connectAttempts < this.maxRetries)
      {
        this.monitor = null;
        return;
      }
      cleanup();
      if (this.listener == null)
        return;
      this.listener.onTimeout(this);
    }
  }

  public final void sendPacket(RequestPacket packet)
  {
    if (!isAvailable())
    {
      Log.e("SocketHandler", "Socket is not available.");
      return;
    }

    // A packet with no data is skipped without any callback.
    if (packet.getData() == null) {
      return;
    }
    if (!isAvailable())
    {
      Log.e("SocketHandler", "Socket is not available.");
      return;
    }

    try
    {
      this.socketState += 4;
      startMonitor();
      connection.sendRequest(packet);
      stopMonitor();
    } catch (Exception e) {
      this.socketState = -2;
      stopMonitor();
      fail("SOCKET_ABNORMITY");
      Log.e("SocketHandler", "Socket send data failed.");
    } finally {
      if (this.socketState > -2)
        this.socketState -= 4;
    }
  }

  public final void sendBytes(byte[] data)
  {
    if (!isAvailable())
      AppUtils.printLog("Socket is not available.");
    else if (data != null)
      writeBytes(data, data.length);
  }

  public final RequestPacket getLastRequest() {
    if (connection == null) {
      return null;
    }
    return connection.getLastRequest();
  }

  public final boolean isTradeSocket() {
    return socketType == 1;
  }

  public final void connect()
  {
    // cancel only sets a flag, so an old connector may still finish its current attempt. It then
    // closes its own client instead of installing it.
    if ((connector != null) && (connector.isAlive()))
      connector.cancel();
    if (connection != null)
    {
      connection.close();
      connection = null;
    }
    connector = new SocketConnector(this, this);
    connector.start();
  }

  public final boolean isAvailable() {
    return (socketState >= 0) && (connection != null);
  }

  /**
   * The connection is closed but the reference is kept. The finally block sets state -2 even if
   * closing throws, and that is what makes isAvailable false.
   */
  public final void cleanup()
  {
    try
    {
    	AppUtils.printLog("...Socket cleanup");
    	Log.e("SocketHandler", "---> " + (isTradeSocket() ? "Trade " : "Hq ") + "Socket cleanup");
    	
      if ((connector != null) && (connector.isAlive()))
        this.connector.cancel();
      if (this.timeoutSeconds > 0 && this.monitor != null)
      {
        this.monitor.shutdown();
      }
      this.monitor = null;
      this.running = false;
      if (connection != null)
      {
        connection.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      this.socketState = -2;
    }
  }

  public final void startMonitor() {
    if (timeoutSeconds > 0) {
      if (this.monitor == null)
      {
      	/** 启动监控器 **/
      	AppUtils.log("SocketMonitor", "monitor start");
        this.monitor = new SocketMonitor(this, this.timeoutSeconds);
        this.monitor.start();
      }
      this.monitor.startTiming();
    }
  }

  public final void stopMonitor() {
    if ((this.timeoutSeconds > 0) && (this.monitor != null))
      this.monitor.stopTiming();
  }

  /**
   * Reader loop, started by SocketConnector on its own thread, which exits once cleanup clears
   * running. Exceptions, including an interrupted pause, are swallowed and the loop carries on.
   */
  public final void run()
  {
    while (this.running)
      try // 发送请求后 , 返回数据
      {
        byte[] data = receive();
        if ((data != null) && (data.length > 0))
        {
          // 每个应答都要送到: 应答按发送的先后对应请求, 丢掉一个, 后面的便都错位
          Message message = this.handler.obtainMessage(this.socketType, 1, 1, "Message order");
          Bundle bundle = new Bundle();
          bundle.putByteArray(RESPONSE_KEY, data);
          message.setData(bundle);
          this.handler.sendMessage(message);
        }
        Thread.sleep(100L);
      }
      catch (Exception e)
      {
      }
  }
}
