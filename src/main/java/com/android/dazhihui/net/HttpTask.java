/*
 * Runs the HTTP half of NetworkConnector's connection race on a background thread. doInBackground
 * posts the request through httpRequest. onPostExecute reports a non-null response unless the
 * other path already won, and counts a null result as a failure through fail.
 */
package com.android.dazhihui.net;

import android.os.AsyncTask;

import com.android.dazhihui.AppState;

final class HttpTask extends AsyncTask {
   final NetworkConnector connector;

   HttpTask(NetworkConnector connector) {
      this.connector = connector;
   }

   private ResponsePacket fetch(String... addresses) {
      ResponsePacket response;
      try {
          // 开始连接Server
         response = this.connector.httpRequest(addresses[0]);
      } catch (Exception e) {
         e.printStackTrace();
         response = null;
      }

      return response;
   }

   @Override
   protected final Object doInBackground(Object... args) {
      // execute passes a String[] as the varargs array itself, so this cast holds; only the first
      // address is used.
      return this.fetch((String[])args);
   }

   @Override
   protected final void onCancelled() {
      super.onCancelled();
   }

   @Override
   protected final void onPostExecute(Object result) {
      ResponsePacket response = (ResponsePacket)result;
      // Null stands for any exception in the request and counts as one of the two failures fail
      // waits for.
      if(response != null) {
         if(!this.connector.cancelled) {
            AppState.connectType = 2;
            this.connector.dispatchResponse(response);
         }

         this.connector.cancelled = true;
      } else {
         this.connector.fail();
      }

   }

   @Override
   protected final void onPreExecute() {
   }

   @Override
   protected final void onProgressUpdate(Object... values) {
   }
}
