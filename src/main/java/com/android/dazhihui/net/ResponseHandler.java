/*
 * On each request-loop message, hands lastResponse to the listener if one is still set, then
 * clears it so a response is delivered at most once.
 */
package com.android.dazhihui.net;

import android.os.Handler;
import android.os.Message;

final class ResponseHandler extends Handler {
   final RequestManager manager;

   ResponseHandler(RequestManager manager) {
      this.manager = manager;
   }

   @Override
   public final void handleMessage(Message message) {
      if(this.manager.lastResponse != null) {
         if(this.manager.listener != null) {
            this.manager.listener.onResponse(this.manager.lastResponse);
         }

         this.manager.lastResponse = null;
      }

   }
}
