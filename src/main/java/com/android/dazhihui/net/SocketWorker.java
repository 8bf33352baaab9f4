/*
 * Carries out the socket exchange after SocketTask won the race. It sends the request bytes once,
 * then polls every 20 ms until readResponse returns a complete packet, which it dispatches before
 * closing the socket. Any exception, including a read error rethrown by readResponse, ends the
 * thread and dispatches an empty packet instead, which reaches the screen only if nothing was
 * dispatched before.
 */
package com.android.dazhihui.net;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

final class SocketWorker extends Thread {
   final NetworkConnector connector;
   private boolean active = false;
   private boolean connected = false;
   private InputStream inputStream = null;
   private OutputStream outputStream = null;
   private Socket socket;

   public SocketWorker(NetworkConnector connector, Socket socket) {
      this.connector = connector;
      this.socket = socket;
      this.active = true;
   }

   @Override
   public final void run() {
      while(this.active) {
         try {
            // The request is sent only on the first pass; later passes only poll for the reply.
            if(!this.connected) {
               byte[] requestData = this.connector.request.getData();
               this.socket.setSendBufferSize(1024);
               this.socket.setReceiveBufferSize(10240);
               this.socket.setTcpNoDelay(true);
               this.inputStream = this.socket.getInputStream();
               this.outputStream = this.socket.getOutputStream();
               this.outputStream.write(requestData, 0, requestData.length);
               this.outputStream.flush();
               this.connected = true;
            }

            // Null means nothing has arrived yet or the packet was rejected; the loop sleeps and
            // polls again.
            byte[] data = NetworkConnector.readResponse(this.socket, this.inputStream);
            if(data != null) {
               ResponsePacket response = new ResponsePacket();
               response.receive(data);
               this.connector.dispatchResponse(response);
               this.active = false;

               try {
                  if(this.socket != null) {
                     this.socket.close();
                     this.socket = null;
                  }

                  if(this.inputStream != null) {
                     this.inputStream.close();
                     this.inputStream = null;
                  }

                  if(this.outputStream != null) {
                     this.outputStream.close();
                     this.outputStream = null;
                  }
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
            // 连接断了: 结束线程, 关闭连接, 空应答包让启动界面提示连接失败
            this.active = false;
            try {
               this.socket.close();
            } catch (Exception ignored) {
            }
            this.connector.dispatchResponse(new ResponsePacket());
            // active is already false, so this skips the sleep and ends the loop.
            continue;
         }

         try {
            Thread.sleep(20L);
         } catch (Exception e) {
         }
      }

   }
}
