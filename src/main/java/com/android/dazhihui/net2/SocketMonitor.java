/*
 * Polling thread that wakes every second, fires its callback once and then stops. It checks two
 * limits: 60 seconds or more since the last received data while the owner is available, and the
 * configured timeout while an operation is being timed between startTiming and stopTiming. The
 * callback must be a SocketHandler, because run casts it.
 */
package com.android.dazhihui.net2;

import com.android.dazhihui.net.TimeoutCallback;
import com.android.dazhihui.util.AppUtils;

public final class SocketMonitor extends Thread
{
  private TimeoutCallback owner;
  private boolean running = false; // 是否正在运作监控
  private boolean timing = false;  // 监控是否开启
  private boolean timedOut = false;
  private long timeoutMillis;
  private long lastActive;
  private long lastReceive;
  
  public SocketMonitor(TimeoutCallback callback, int seconds)
  {
    this.timeoutMillis = (seconds * 1000);
    this.owner = callback;
  }

  private synchronized long updateTimestamp(long timestamp)
  {
    if (timestamp != 0L)
      this.lastActive = timestamp;
    return this.lastActive;
  }

  public final void startTiming()
  {
    // A second startTiming while already timing keeps the earlier start time, and a single
    // stopTiming then ends timing for both operations.
    if (!this.timing)
    {
      this.timing = true;
      updateTimestamp(System.currentTimeMillis());
    }
  }

  public final void setLastReceive(long timestamp) {
    this.lastReceive = timestamp;
  }

  public final void stopTiming() {
    this.timing = false;
  }

  public final void shutdown() {
    this.running = false;
  }

  public final void run() {
    this.running = true;
    this.timing = false;
    this.lastActive = System.currentTimeMillis();

    while (this.running) // 不断运作
    {
      if (((SocketHandler)this.owner).isAvailable() && !this.timedOut) {
        // Counts whole seconds by integer division: 59,999 ms gives 59 and does not fire, while
        // 60,000 ms gives 60 and fires.
        if ((System.currentTimeMillis() - this.lastReceive) / 1000L >= 60L) {
        	
          AppUtils.log("SocketMonitor", "availabel moniter time out");
          this.owner.onTimeout();
          this.timing = false;
          this.running = false;
          break;
        }
      }
      
      if (this.timing){ // 正在等待返回的数据
        if (System.currentTimeMillis() - updateTimestamp(0L) > this.timeoutMillis)
        {
        	AppUtils.log("SocketMonitor", "timing moniter time out");
        	// 进了这个分支后：首先time out回调
        	this.owner.onTimeout();
        	this.timing = false;
        	this.running = false;
        }
      }
      try
      {
        sleep(1000L);
      } catch (InterruptedException e) {
      }
      
    }
  }
}
