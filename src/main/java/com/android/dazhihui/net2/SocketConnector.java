/*
 * Background thread that opens the socket for its handler: the trade address for a trade socket,
 * the hq address otherwise. It retries up to maxRetries times with a one-second pause after each
 * failed attempt. An attempt counts as successful only if socketState is still -1 once connect
 * returns. On success it hands the client to the handler, starts the handler's reader thread and
 * calls onConnected. cancel only clears a flag, which is checked between attempts.
 */
package com.android.dazhihui.net2;

import com.android.dazhihui.AppState;
import com.android.dazhihui.util.AppUtils;

final class SocketConnector extends Thread
{
  final SocketHandler owner;
  SocketHandler socket = null;

  boolean running = true;

  public SocketConnector(SocketHandler owner, SocketHandler socketHandler)
  {
	super();
	this.owner = owner;
	this.socket = socketHandler;
  }

  public final void cancel()
  {
    this.running = false;
  }

  public final void run()
  {
    SocketClient connection;
    if (this.socket.isTradeSocket()) {
      connection = new PacketSocketClient();
    }
    else {
      connection = new SocketClient();
    }
    
    // Attempts count from 1, and the finally block increments the count even after a successful
    // break. With maxRetries 3, failures on attempts 1 and 2 sleep and retry. A failure on attempt
    // 3 sets state -2, reports SOCKET_ABNORMITY and returns.
    owner.connectAttempts = 1;
    
    while ((this.owner.connectAttempts <= this.owner.maxRetries) && (this.running))
    {
      try
      {
        this.owner.startMonitor();
        this.owner.socketState = -1;
        
        if (!this.socket.isTradeSocket()) {
        	connection.connect(AppState.hqIp, AppState.hqPort);
        }
        else
        {
          connection.connect(AppState.tradeIp, AppState.tradePort);
        }
        
        AppUtils.printLog("Now end connect");
        this.owner.stopMonitor();
        
        // 状态在连接期间被改动时重试
        if (this.owner.socketState == -1)
        {
        	this.owner.socketState = 0;
        	break;
        }
      }
      catch (Exception e)
      {
        AppUtils.printLog("connect error : " + e.getMessage() + " Times: " + owner.connectAttempts);
        this.owner.stopMonitor();
        if ((this.owner.connectAttempts < this.owner.maxRetries) || (!this.running))
        {
          try
          {
            sleep(1000L);
          } catch (Exception ignored) {
          }
        }
        else {
          this.owner.socketState = -2;
          this.owner.fail("SOCKET_ABNORMITY");
          AppUtils.printLog("Socket Connect Failed!");
          return;
        }
      }
      finally
      {
        ++this.owner.connectAttempts;
      }
      
    }

    if (this.running)
    {
      AppUtils.printLog("socketState = " + this.owner.socketState);
      if (this.owner.socketState == 0) // 请求连接成功
      {
        this.socket.connection = connection;
        // Set before the reader starts, so the monitor's idle check measures from connect time
        // rather than from an old or zero timestamp.
        this.owner.monitor.setLastReceive(System.currentTimeMillis());
        this.owner.running = true;
        new Thread(this.socket).start();
        if (this.owner.listener != null) {
          this.owner.listener.onConnected(this.owner);
        }
        AppUtils.printLog("Socket Connect OK.");
      }
      else {
        AppUtils.printLog("Socket Connect Failed.");
      }
    }
    else {
      connection.close();
    }
    this.owner.connector = null;
  }
}
