/*
 * Runs network requests one at a time on a worker thread that the constructor starts. send or
 * sendTagged hands a request to a QueueDispatcher, which replaces the queue with it. run takes the
 * head of the queue, executes it through HttpChannel under a TimeoutMonitor, and posts a handler
 * message so ResponseHandler delivers lastResponse on the handler's thread. Errors and timeouts go
 * to the listener's onError; cancel stops the loop and drops the listener.
 */
package com.android.dazhihui.net;

import android.os.Message;

import com.android.dazhihui.util.AppUtils;

import java.util.Vector;

public final class RequestManager implements TimeoutCallback, Runnable {
   ResponsePacket lastResponse;
   RequestPacket pendingRequest;
   private volatile boolean running = false;
   private HttpChannel channel = null;
   ResponseListener listener = null;
   private TimeoutMonitor monitor = null;
   Vector queue = new Vector();
   private long startTime = 0L;
   /**
    * 0 when idle, 2 while a request is in flight, 1 after the monitor reported a timeout;
    * handleException reports only in state 2.
    */
   private int state = 0;
   QueueDispatcher notifier = null;
   /**
    * Built with the RequestManager, so it binds to the looper of the constructing thread.
    */
   private ResponseHandler handler = new ResponseHandler(this);
   private int maxRetries = 1;
   private int timeoutSeconds = 10;

   public RequestManager(ResponseListener listener) {
      this.listener = listener;
      this.running = true;
      this.channel = new HttpChannel();
      (new Thread(this)).start();
   }

   private ResponsePacket executeRequest(RequestPacket request) {
      ResponsePacket response = null;

      // Leaving the loop because cancel cleared running, or after a failed last attempt, returns
      // null.
      for(int attempt = 1; attempt <= this.maxRetries && this.running; ++attempt) {
         try {
            if(this.timeoutSeconds > 0) {
               if(this.monitor == null) {
                  this.monitor = new TimeoutMonitor(this, this.timeoutSeconds);
                  this.monitor.start();
               }

               // arm keeps an earlier start time if the monitor is still counting.
               this.monitor.arm();
            }

            this.state = 2;
            response = this.channel.execute(request);
            AppUtils.log("resp=" + response.toString());
            this.pauseMonitor();
            this.state = 0;
            return response;
         } catch (Exception e) {
            this.pauseMonitor();
            // State 1 means onTimeout already reported and released the channel, so this exception
            // is swallowed.
            if(this.state != 1) {
               if(attempt >= this.maxRetries) {
                  AppUtils.log("retris over 3");
                  this.handleException(e);
                  this.release();
               }

               this.state = 0;
            } else {
               this.state = 0;
               return response;
            }
         }
      }

      return response;
   }

   private void handleException(Exception exception) {
      if(this.listener != null && this.state == 2) {
         try {
            AppUtils.log("handleException");
            this.handler.removeMessages(0);
            this.listener.onError(exception);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }

   private void pauseMonitor() {
      if(this.timeoutSeconds > 0 && this.monitor != null) {
         this.monitor.disarm();
      }

   }

   private void release() {
      try {
         this.stopMonitor();
         this.monitor = null;
         if(this.channel != null) {
            this.channel.close();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   private void stopMonitor() {
      if(this.timeoutSeconds > 0 && this.monitor != null) {
         this.monitor.terminate();
      }

   }

   /**
    * Clearing listener means ResponseHandler and handleException report nothing afterwards.
    */
   public final void cancel() {
      try {
         this.running = false;
         this.listener = null;
         if(this.channel != null) {
            this.channel.close();
            this.channel = null;
         }

         this.stopMonitor();
         this.monitor = null;
         synchronized(this.queue) {
            this.queue.removeAllElements();
         }

      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   @Override
   public final void onTimeout() {
      // Called on the monitor thread; handleException still sees state 2 here, so the timeout is
      // reported once.
      this.release();
      this.handleException(new Exception("Timeout!!"));
      // 已报过超时: 连接被关掉引起的异常不再报一次
      this.state = 1;
   }

   @Override
   public final void run() {
      while(this.running) {
         try {
            if(this.queue.size() > 0) {
               this.startTime = 0L;
               RequestPacket request = null;
               synchronized(this.queue) {
                  if(this.queue.size() > 0) {
                     request = (RequestPacket)this.queue.elementAt(0);
                     this.queue.removeElementAt(0);
                  }
               }

               ResponsePacket response = this.executeRequest(request);
               // Replies with serial 111111 are never kept for delivery.
               if(response != null && response.getSerial() != 111111) {
                  this.lastResponse = response;
               }

               // The message only wakes ResponseHandler, which reads lastResponse itself and
               // clears it.
               if(this.lastResponse != null) {
                  this.handler.removeMessages(0);
                  Message message = this.handler.obtainMessage(1, 1, 1, "Message order");
                  this.handler.sendMessage(message);
               }
            }

            // Polls the queue every 100 ms; exceptions are dropped so the loop keeps running until
            // cancel.
            Thread.sleep(100L);
         } catch (Exception e) {
         }
      }

   }

   /**
    * Not queued directly: the dispatcher thread clears any waiting requests first, so only the
    * latest one runs.
    */
   public final void send(RequestPacket request) {
      this.pendingRequest = request;
      this.notifier = new QueueDispatcher(this);
      this.notifier.start();
   }

   public final void sendTagged(RequestPacket request, int tag) {
      this.pendingRequest = request;
      this.pendingRequest.setTag(tag);
      this.notifier = new QueueDispatcher(this);
      this.notifier.start();
   }
}
