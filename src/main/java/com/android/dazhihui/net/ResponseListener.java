/*
 * Callbacks RequestManager uses to report failures and delivered responses.
 */
package com.android.dazhihui.net;

public interface ResponseListener {
   void onError(Exception exception);

   void onResponse(ResponsePacket response);
}
