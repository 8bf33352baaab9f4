/*
 * Runs the direct-socket half of NetworkConnector's connection race. doInBackground connects, and
 * onPostExecute either takes the win by starting a SocketWorker for the exchange or closes a
 * socket that arrived after the HTTP path won. A null socket counts as one failure.
 */
package com.android.dazhihui.net;

import android.os.AsyncTask;

import com.android.dazhihui.AppState;
import com.android.dazhihui.view.InitScreen;

import java.io.IOException;
import java.net.Socket;

final class SocketTask extends AsyncTask {
   final NetworkConnector connector;

   SocketTask(NetworkConnector connector) {
      this.connector = connector;
   }

   @Override
   protected final Object doInBackground(Object... args) {
      // execute wraps the single host-and-port pair in an outer array.
      String[][] addresses = (String[][])args;
      return this.connector.socketConnect(addresses[0]);
   }

   @Override
   protected final void onCancelled() {
      super.onCancelled();
   }

   @Override
   protected final void onPostExecute(Object result) {
      Socket socket = (Socket)result;
      if(socket != null) {
         if(!this.connector.cancelled) {
            // 直连成功，清除保存的代理设置
            AppState.connectType = 1;
            AppState.proxyPort = 0;
            AppState.proxyHost = "";
            InitScreen.settingsStore.saveString("WIFI_PROXY", AppState.proxyHost);
            InitScreen.settingsStore.close();
            InitScreen.settingsStore.saveInt("WIFI_PORT", AppState.proxyPort);
            InitScreen.settingsStore.close();
            (new SocketWorker(this.connector, socket)).start();
         } else if(socket != null) {
            try {
               socket.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
         }

         // Set even when this result was discarded, so a late HTTP response is ignored as well.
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
