/*
 * Runs once on its own thread to empty the manager's queue and add the pending request, so a newer
 * send drops requests still waiting.
 */
package com.android.dazhihui.net;

final class QueueDispatcher extends Thread {
   final RequestManager manager;

   QueueDispatcher(RequestManager manager) {
      this.manager = manager;
   }

   @Override
   public final void run() {
      if(this.manager.pendingRequest != null) {
         if(this.manager.queue.size() > 0) {
            this.manager.queue.removeAllElements();
         }

         this.manager.queue.addElement(this.manager.pendingRequest);
         this.manager.notifier = null;
      }

   }
}
