/*
 * Connects the start-up screen to the server by racing a direct socket connection against an HTTP
 * POST to the same address. connect starts one SocketTask and one HttpTask; whichever reports a
 * result first sets cancelled, and later results are discarded. dispatchResponse hands the
 * response to the screen, then cancels both tasks and clears the screen, so later calls deliver
 * nothing. readResponse parses the socket reply and readStream collects the HTTP body.
 */
package com.android.dazhihui.net;

import com.android.dazhihui.AppState;
import com.android.dazhihui.ExtraMenuConfig;
import com.android.dazhihui.trade.AccountStore;
import com.android.dazhihui.util.AppUtils;
import com.android.dazhihui.view.InitScreen;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.URL;

public final class NetworkConnector {
   /**
    * Set by the first task to finish with a result; both tasks and socketConnect read it to
    * discard a late connection.
    */
   boolean cancelled = false;
   int failures = 0;
   /**
    * Each array holds the single task connect starts, so dispatchResponse can cancel it; both
    * arrays become null after dispatch.
    */
   HttpTask[] httpTasks = new HttpTask[1];
   RequestPacket request = null;
   InitScreen screen;
   private final int socketTimeout = 5100;
   SocketTask[] socketTasks = new SocketTask[1];

   public NetworkConnector(InitScreen screen, RequestPacket request) {
      this.screen = screen;
      this.request = request;
   }

   ResponsePacket httpRequest(String address) {
      HttpURLConnection connection = null;
      OutputStream outputStream = null;
      InputStream inputStream = null;
      ResponsePacket respPacket = new ResponsePacket();

      try {
         // The address is host:port as passed by connect, so this is plain HTTP on that port.
         URL url = new URL("http://" + address);
         // A non-empty proxy host routes the request through an HTTP proxy; a port of zero or less
         // becomes 80 and is written back to AppState.
         if(AppState.proxyHost != null && AppState.proxyHost.length() > 0) {
            if(AppState.proxyPort <= 0) {
               AppState.proxyPort = 80;
            }

            Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(AppState.proxyHost, AppState.proxyPort));
            connection = (HttpURLConnection)url.openConnection(proxy);
         } else {
            connection = (HttpURLConnection)url.openConnection();
         }

         if(connection != null) {
            connection.setConnectTimeout(10000);                     // 设置超时的时间
            connection.setRequestProperty("accept", "*/*");          // 设置请求的参数
            connection.setRequestProperty("connection", "Keep-Alive");
            connection.setRequestProperty("Content-Type", "application/octet-stream");
             // 设置请求到服务器的数据方式 以及数据提交的方式
            connection.setRequestMethod("POST");
            AppUtils.log("conn over");
            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.setDoOutput(true);

            byte[] requestData = this.request.getData();
            AppUtils.log("getContent over");
            if(requestData != null) {
               connection.setRequestProperty("Content-Length", String.valueOf(requestData.length));
            }

            // 把数据发送到Server端去
            if(requestData != null) {
               outputStream = connection.getOutputStream();
               outputStream.write(requestData);
               outputStream.flush();
               AppUtils.log("send length = " + requestData.length);
            }

            inputStream = connection.getInputStream();    // 得到来自服务器的网络输入流
            AppUtils.log("finish = httpClient inputStream");

            // 从返回报文中读取http body长度
            String contentLength = connection.getHeaderField("content-length");
            if(contentLength != null) {
               respPacket.length = Integer.parseInt(contentLength);
               AppUtils.log("strContentLength=" + contentLength);
            }

            respPacket.remark = this.request.getText();
            respPacket.setSerial(this.request.getSerial());
            respPacket.setFuncId(this.request.getFuncId());
             // 从网络读取来的输入流，获取输入流里面的内容
            byte[] content = readStream(connection, inputStream);

            respPacket.receive(content);
         } else {
            throw new IOException("URLConnection instance is null");
         }
      } catch (Exception e) {
         e.printStackTrace();
         respPacket = null;
      } finally {
         try {
            if(inputStream != null) {
               inputStream.close();
            }

            if(outputStream != null) {
               outputStream.close();
            }

            if(connection != null) {
               connection.disconnect();
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

      }

      return respPacket;
   }

   Socket socketConnect(String[] hostAndPort) {
      InetSocketAddress address = new InetSocketAddress(hostAndPort[0], Integer.parseInt(hostAndPort[1]));
      Socket socket = new Socket();

      try {
         // Blocks up to 5100 ms; on failure null is returned and SocketTask counts it through
         // fail.
         socket.connect(address, this.socketTimeout);
      } catch (IOException e) {
         e.printStackTrace();
         return null;
      } finally {
         // 已被取消时关闭连接，不再返回
         if(this.cancelled && socket != null) {
            try {
               socket.close();
            } catch (IOException e) {
               e.printStackTrace();
            }

            // Nulling here makes a successful connect return null once the HTTP path has won, so
            // SocketTask calls fail, which reports nothing because cancelled is set.
            socket = null;
         }

      }

      return socket;
   }

   /**
    * Runs on the UI thread from HttpTask and on the worker thread from SocketWorker; the screen is
    * cleared at the end, so any later call reaches no screen.
    */
   void dispatchResponse(ResponsePacket response) {
      if(this.screen != null) {
         this.screen.handleResponse(response);
      }

      if(this.socketTasks != null) {
         for(int index = 0; index < this.socketTasks.length; ++index) {
            if(this.socketTasks[index] != null) {
               this.socketTasks[index].cancel(true);
               this.socketTasks[index] = null;
            }
         }

         this.socketTasks = null;
      }

      if(this.httpTasks != null) {
         for(int index = 0; index < this.httpTasks.length; ++index) {
            if(this.httpTasks[index] != null) {
               this.httpTasks[index].cancel(true);
               this.httpTasks[index] = null;
            }
         }

         this.httpTasks = null;
      }

      this.screen = null;
   }

   /** 直连和 HTTP 都失败时才报告: 空应答包让启动界面提示连接失败 */
   void fail() {
      // Example: the socket connect fails (failures 1, nothing sent), then HTTP returns null
      // (failures 2), and an empty packet goes to the screen; once a path has won, cancelled
      // blocks this report.
      if(++this.failures == 2 && !this.cancelled) {
         this.dispatchResponse(new ResponsePacket());
      }
   }

   /**
    * Reads the body in 2048-byte chunks until end of stream; any read error returns null.
    */
   private static byte[] readStream(HttpURLConnection connection, InputStream input) {
      byte[] result = null;
      if(connection != null && input != null) {
         try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[2048];

            while(true) {
               int read = input.read(chunk, 0, 2048);
               if(read == -1) {
                  result = buffer.toByteArray();
                  buffer.close();
                  break;
               }

               // Example: a 5000-byte body read as 2048, 2048 and 904 bytes adds 5000 to
               // AppState.receivedBytes.
               buffer.write(chunk, 0, read);
                // 累计已接收的字节数
               AppState.receivedBytes += read;
            }
         } catch (Exception e) {
            e.printStackTrace();
            return null;
         }
      }

      return result;
   }

   /**
    * Returns null when no byte has arrived yet, so SocketWorker polls again; once data is
    * available, the whole packet up to the closing tag is read and copied within this one call.
    */
   static byte[] readResponse(Socket socket, InputStream input) {
      byte[] result = null;
      if(socket != null && input != null) {
         try {
            if(input.available() > 0) {
               AppUtils.log("do responsedata");
               PacketReader reader = new PacketReader(input);
               PacketWriter writer = new PacketWriter((byte)0);

               while(true) {
                  int tag = reader.readByte();
                  writer.writeByte(tag);
                  // '}' 结束整个包，'{' 或 ':' 后面跟一个数据块
                  if(tag == 125) {
                     return writer.toByteArray();
                  }

                  // An unexpected tag returns null, which SocketWorker treats like no data and
                  // keeps polling.
                  if(tag != 123 && tag != 58) {
                     return null;
                  }

                  int type = reader.readShort();
                  int attribute = reader.readShort();
                  writer.writeShort(type);
                  writer.writeShort(attribute);
                  int blockMode;
                  // -8 clears the low three bits, so block mode 1 is chosen only for attributes 8
                  // to 15; for example 9 gives 8 and mode 1, while 17 gives 16 and 3 gives 0, both
                  // mode 0.
                  if((attribute & -8) == 8) {
                     blockMode = 1;
                  } else {
                     blockMode = 0;
                  }

                  byte[] block = reader.readBlock(blockMode);
                  writer.writeBytes(block, blockMode);
               }
            }
         } catch (Exception e) {
            // Read errors are rethrown unchecked, so SocketWorker's catch closes the socket and
            // dispatches an empty packet.
            throw new RuntimeException(e);
         }
      }

      return result;
   }

   public final void connect() {
      // 设置 dzh.dispatch=host:port 时连到该地址 (本机的替身服务器)
      String address = System.getProperty("dzh.dispatch", ExtraMenuConfig.extraServerAddresses[AccountStore.serverIndex]);
      String[] hostAndPort = AppUtils.splitAddress(address);
      // Both tasks start together and race; each holds this connector and reports back through it.
      this.socketTasks[0] = new SocketTask(this);
      this.socketTasks[0].execute(new String[][]{hostAndPort});
      this.httpTasks[0] = new HttpTask(this);
      this.httpTasks[0].execute(new String[]{address});
   }
}
