/*
 * 替身: 调度服务器和行情服务器 (dispatch / quote server). 真的服务器拿不到, 这里在 127.0.0.1 的同一端口上代替它们.
 * 收 {...} 包: 直连 TCP (一个连接上可连续多个包), 或同一端口上的 HTTP POST (一个包).
 * 启动握手 (字段 2100): 应答会话号 (2925, 2946, 2952), 行情和交易服务器地址 (2101, 2102: 本机替身的端口),
 * 最新版本和说明 (2103, 2104, 取自 dispatch.properties).
 * 服务信息 (字段 1903, 不带会话号): 收手机号和密钥, 回交易替身里该手机的注册情况 (见 TradeServer.serviceInfo).
 * 行情请求 (见 QuoteBook) 和注册登录 (见 AccountService): 须带握手给的会话号 2925, 否则应答 2924 (会话无效).
 */
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class DispatchServer implements Runnable {
    private final ServerSocket server;
    private final Properties data = new Properties();
    private final QuoteBook quotes;
    /** 行情服务的注册和登录 */
    public final AccountService accounts = new AccountService();
    private final Set<Long> sessions = new HashSet<>();
    private final Set<Long> pushed = new HashSet<>();
    private long nextSession = 1000;
    /** 交易服务器的替身, 它的地址在握手应答里给出 */
    public final TradeServer trade;
    public String tradeAddress;

    /** dir: 数据目录, 含 dispatch.properties 和行情数据 */
    public DispatchServer(int port, String dir) throws IOException {
        quotes = new QuoteBook(dir);
        try (InputStream in = new FileInputStream(dir + "/dispatch.properties")) {
            data.load(new java.io.InputStreamReader(in, StandardCharsets.UTF_8));
        }
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        trade = new TradeServer(0, dir);
        trade.quotes = quotes;
        tradeAddress = trade.address();
        Thread thread = new Thread(this, "dispatch-stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    public String address() {
        return "127.0.0.1:" + server.getLocalPort();
    }

    public void close() throws IOException {
        trade.close();
        server.close();
    }

    public void run() {
        while (!server.isClosed()) {
            try {
                final Socket socket = server.accept();
                new Thread(() -> serve(socket)).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            int first = in.read();
            if (first == '{') {
                while (first == '{') {
                    out.write(answer(readFields(in)));
                    out.flush();
                    first = in.read();
                }
            } else if (first != -1) {
                // HTTP: 读到空行, 按 Content-Length 取正文
                int length = 0;
                readLine(in);
                String line;
                while (!(line = readLine(in)).isEmpty()) {
                    if (line.toLowerCase().startsWith("content-length:")) {
                        length = Integer.parseInt(line.substring(15).trim());
                    }
                }
                byte[] body = new byte[length];
                in.readFully(body);
                DataInputStream bodyIn = new DataInputStream(new java.io.ByteArrayInputStream(body));
                bodyIn.read();
                byte[] reply = answer(readFields(bodyIn));
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/octet-stream\r\nContent-Length: " + reply.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                out.write(reply);
            }
            out.flush();
        } catch (IOException e) {
            // 连接断开
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }

    /** 读 '{' 之后的字段, 直到 '}' */
    static Map<Integer, byte[]> readFields(DataInputStream in) throws IOException {
        Map<Integer, byte[]> fields = new HashMap<>();
        while (true) {
            int id = in.read() | in.read() << 8;
            int attr = in.read();
            in.read();
            int length = in.read() | in.read() << 8;
            if ((attr & -8) == 8) {
                length |= in.read() << 16 | in.read() << 24;
            }
            byte[] value = new byte[length];
            in.readFully(value);
            fields.put(id, value);
            if (in.read() != ':') {
                return fields;
            }
        }
    }

    private synchronized byte[] answer(Map<Integer, byte[]> request) throws IOException {
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        reply.write('{');
        if (request.containsKey(2100)) {
            long session = nextSession++;
            sessions.add(session);
            writeField(reply, 2925, littleEndian(session, 8));
            reply.write(':');
            writeField(reply, 2946, littleEndian(session, 4));
            reply.write(':');
            writeField(reply, 2952, littleEndian(server.getLocalPort(), 4));
            reply.write(':');
            writeField(reply, 2101, string(address()));
            reply.write(':');
            writeField(reply, 2102, string(tradeAddress));
            reply.write(':');
            writeField(reply, 2103, string(data.getProperty("version")));
            reply.write(':');
            writeField(reply, 2104, string(data.getProperty("message")));
        } else if (request.containsKey(1903)) {
            writeField(reply, 1903, string(trade.serviceInfo(request.get(1903))));
        } else if (!request.containsKey(2925) || !sessions.contains(readLong(request.get(2925)))) {
            writeField(reply, 2924, new byte[] { 1 });
        } else if (!accounts.answer(request, reply)) {
            boolean first = true;
            for (Map.Entry<Integer, byte[]> field : request.entrySet()) {
                byte[] value = quotes.answer(field.getKey(), field.getValue());
                if (value != null) {
                    if (!first) {
                        reply.write(':');
                    }
                    writeField(reply, field.getKey(), value);
                    first = false;
                }
            }
            boolean list = request.containsKey(2955) || request.containsKey(2956) || request.containsKey(2962);
            if (list && !first && pushed.add(readLong(request.get(2925)))) {
                quotes.push(reply, true, true);
            }
        }
        reply.write('}');
        return reply.toByteArray();
    }

    static long readLong(byte[] bytes) {
        long value = 0;
        for (int i = bytes.length - 1; i >= 0; i--) {
            value = value << 8 | (bytes[i] & 0xFF);
        }
        return value;
    }

    static void writeField(ByteArrayOutputStream out, int id, byte[] value) {
        out.write(id & 0xFF);
        out.write(id >>> 8 & 0xFF);
        boolean big = value.length > 0xFFFF;
        out.write(big ? 8 : 0);
        out.write(0);
        out.write(littleEndian(value.length, big ? 4 : 2), 0, big ? 4 : 2);
        out.write(value, 0, value.length);
    }

    static byte[] littleEndian(long value, int size) {
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[i] = (byte) (value >>> (8 * i));
        }
        return bytes;
    }

    /** 2 字节长度加 UTF-8, 与 PacketWriter.writeString 相同 */
    static byte[] string(String text) {
        byte[] utf8 = text.getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[utf8.length + 2];
        out[0] = (byte) utf8.length;
        out[1] = (byte) (utf8.length >>> 8);
        System.arraycopy(utf8, 0, out, 2, utf8.length);
        return out;
    }

    public static void main(String[] args) throws Exception {
        DispatchServer server = new DispatchServer(args.length > 0 ? Integer.parseInt(args[0]) : 12346, "stubs");
        System.out.println("dispatch stand-in on " + server.address() + ", trade stand-in on " + server.tradeAddress);
        Thread.currentThread().join();
    }
}
