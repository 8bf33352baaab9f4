/*
 * Background watchdog: after arm, it checks every 100 ms and calls onTimeout once the armed period
 * has passed, then waits for the next arm. disarm pauses it between requests, and terminate ends
 * the thread.
 */
package com.android.dazhihui.net;

import com.android.dazhihui.util.AppUtils;

public final class TimeoutMonitor extends Thread {
   private boolean ignoreTimeout = false;
   private TimeoutCallback listener;
   private volatile boolean monitoring = false;
   private volatile boolean running = false;
   private long startTime;
   private long timeoutMs;

   public TimeoutMonitor(TimeoutCallback listener, int timeoutSeconds) {
      // Example: 10 seconds gives 10000 ms; checks run every 100 ms, so the callback fires up to
      // about 100 ms past that.
      this.timeoutMs = timeoutSeconds * 1000;
      this.listener = listener;
      this.monitoring = false;
   }

   public final void arm() {
      // A repeated arm while counting keeps the first start time.
      if(!this.monitoring) {
         this.startTime = System.currentTimeMillis();
         this.monitoring = true;
      }

   }

   public final void disarm() {
      this.monitoring = false;
   }

   @Override
   public final void run() {
      this.running = true;

      while(this.running) {
         if(!this.monitoring) {
            try {
               sleep(100L);
            } catch (Exception e) {
               e.printStackTrace();
               this.running = false;
            }
         } else {
            long elapsed = System.currentTimeMillis() - this.startTime;
            if(!this.ignoreTimeout && elapsed > this.timeoutMs) {
               AppUtils.log("httpMonitor time out");
               // Cleared before the callback so a timeout fires only once per arm.
               this.monitoring = false;
               this.listener.onTimeout();
            } else {
               try {
                  sleep(100L);
               } catch (InterruptedException e) {
                  this.running = false;
               }
            }
         }
      }
   }

   public final void terminate() {
      // The loop sees this within one 100 ms sleep and exits.
      this.running = false;
      this.monitoring = false;
      synchronized(this) {
         this.notifyAll();
      }
   }
}
