/*
 * Sends one request per execute call as an HTTP POST to AppState.hqIp and hqPort, through an HTTP
 * proxy when proxyHost is set, and reads the whole reply into memory. The reply size is added to
 * AppState.receivedBytes, and the bytes are wrapped in a ResponsePacket carrying the request's
 * tag. The open connection stays in a field so that close can disconnect it.
 */
package com.android.dazhihui.net;

import com.android.dazhihui.AppState;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

/**
 * 行情的 HTTP 通道: 把请求包 POST 到行情服务器 (有代理时经代理), 读回应答包.
 */
final class HttpChannel {
   private HttpURLConnection connection = null;

   final ResponsePacket execute(RequestPacket request) throws IOException {
      URL url = new URL("http://" + AppState.hqIp + ":" + AppState.hqPort);
      if(AppState.proxyHost != null && AppState.proxyHost.length() > 0) {
         // A proxy port of 0 or less falls back to 80.
         this.connection = (HttpURLConnection)url.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(AppState.proxyHost, AppState.proxyPort > 0 ? AppState.proxyPort : 80)));
      } else {
         this.connection = (HttpURLConnection)url.openConnection();
      }
      // Connecting is limited to 10 seconds.
      this.connection.setConnectTimeout(10000);
      this.connection.setRequestMethod("POST");
      this.connection.setRequestProperty("Content-Type", "application/octet-stream");
      this.connection.setDoOutput(true);
      byte[] data = request.getData();
      OutputStream output = this.connection.getOutputStream();
      output.write(data);
      output.close();
      InputStream input = this.connection.getInputStream();
      ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      byte[] chunk = new byte[2048];
      // Reads in 2048-byte chunks until end of stream, so the reply length need not be known
      // beforehand.
      for(int read; (read = input.read(chunk)) != -1; ) {
         buffer.write(chunk, 0, read);
      }
      input.close();
      AppState.receivedBytes += buffer.size();
      ResponsePacket response = new ResponsePacket();
      // The request's tag is copied before decoding, so the caller can match this reply to its
      // request.
      response.setTag(request.getTag());
      response.receive(buffer.toByteArray());
      return response;
   }

   final void close() {
      if(this.connection != null) {
         this.connection.disconnect();
         this.connection = null;
      }
   }
}
