/*
 * Plain TCP client for request/response exchanges. connect opens the socket with up to three timed
 * attempts, and sendRequest or sendBytes write bytes and reset the timing counters in AppState.
 * receive polls for a reply and records its length and the time since the last send. Replies from
 * any address other than AppState.tradeAddress are copied as a tagged stream up to a closing
 * brace; the trade address goes through parseResponse, which subclasses may override and which
 * here reads a 22-byte header plus body and checks a CRC-32. After close, write failures are no
 * longer thrown.
 */
package com.android.dazhihui.net2;

import android.util.Log;

import com.android.dazhihui.AppConfig;
import com.android.dazhihui.AppState;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.PacketWriter;
import com.android.dazhihui.net.RequestPacket;
import com.android.dazhihui.trade.codec.Crc32;
import com.android.dazhihui.trade.codec.PacketBuffer;
import com.android.dazhihui.util.AppUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class SocketClient {
    protected InputStream input = null;
    /**
     * Starts true and is cleared only by close; the send methods rethrow write errors only while
     * it is true.
     */
    private boolean connected = true;
    private int errorCode;
    private String host;
    private RequestPacket lastRequest = null;
    private OutputStream output = null;
    private int port;
    private Socket socket;
    /**
     * Time of the latest connect or send, the base for the debug log timing and
     * AppState.responseTime.
     */
    private long startTime = 0;
    /**
     * "host:port", compared with AppState.tradeAddress to pick the reply parser.
     */
    private String address;

    public final void connect(String host, int port) throws IOException {
        boolean opened = false;
        this.startTime = System.currentTimeMillis();
        int tries = 0;
        // Only SocketTimeoutException causes a retry; any other IOException leaves the method at
        // once. Example: three timeouts make attempt 4 on the next pass, which throws, so the wait
        // can reach about 45 seconds at 15 s each.
        while (!opened) {
            int attempt = tries + 1;
            if (attempt > 3) {
                Log.e("SocketClinet", "throw time out exception");
                throw new SocketTimeoutException();
            }
            try {
                this.socket = new Socket();
                InetSocketAddress socketAddress = new InetSocketAddress(host, port);
                Log.e("SocketClinet", "socket new connection : " + host + ":" + port);
                this.socket.connect(socketAddress, 15000);
                opened = true;
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
            }
            this.address = host + ":" + port;
            Log.e("SocketClinet", "thisTry=" + attempt);
            tries = attempt;
        }
        // Buffer and Nagle settings are applied only after a connection succeeds.
        this.socket.setSendBufferSize(1024);
        this.socket.setReceiveBufferSize(10240);
        this.socket.setTcpNoDelay(true);
        this.input = this.socket.getInputStream();
        this.output = this.socket.getOutputStream();
        // Reconnecting turns throwing on write errors back on after a close.
        this.connected = true;
        this.host = host;
        this.port = port;
    }

    /**
     * Resets the counters and start time before writing, so receive measures from this send; a
     * null request writes nothing but still resets them.
     */
    public final void sendRequest(RequestPacket request) throws IOException {
        try {
            AppState.receivedLength = 0;
            this.startTime = System.currentTimeMillis();
            AppState.responseTime = 0;
            if (request != null) {
                // Only non-null requests are remembered for getLastRequest; sendBytes leaves it
                // unchanged.
                this.lastRequest = request;
                byte[] bytes = request.getData();
                this.output.write(bytes, 0, bytes.length);
                this.output.flush();
            }
        }
        catch(Exception e) {
            // Write failures surface only while connected; after close they are dropped.
            if(this.connected) {
                throw e;
            }

            return;
        }
    }

    /**
     * Returns null at once when no bytes are available yet, so callers poll; any exception while
     * parsing is printed and also gives null.
     */
    private byte[] readResponse() {
        byte[] result = null;
        if(this.socket != null && this.input != null) {
            try {
                if(this.input.available() > 0) {
                    if(!this.address.equals(AppState.tradeAddress)) {
                        AppState.debugLog = AppState.debugLog + "socket recieve begin. time = " + (System.currentTimeMillis() - this.startTime) + "\n";
                        AppUtils.log("do response" + "data");
                        PacketReader reader = new PacketReader(this.input);
                        PacketWriter writer = new PacketWriter((byte)0);
                        // 125 = '}', 123 = '{', 58 = ':'
                        while(true) {
                            // Each element is a tag byte, then for { or : two shorts and a block;
                            // } is copied and everything copied so far is returned. Any other tag
                            // returns null, dropping what was read.
                            int tag = reader.readByte();
                            writer.writeByte(tag);
                            if(tag == 125) {
                                return writer.toByteArray();
                            }

                            if(tag != 123 && tag != 58) {
                                return result;
                            }

                            int key = reader.readShort();
                            int attribute = reader.readShort();
                            writer.writeShort(key);
                            writer.writeShort(attribute);
                            int blockMode;
                            // (attribute & ~7) == 8 holds only for attributes 8 to 15. Example: 9
                            // gives block mode 1; 3 gives 0 and 24 gives 24, so mode 0.
                            if((attribute & ~7) == 8) {
                                blockMode = 1;
                            }
                            else {
                                blockMode = 0;
                            }
                            writer.writeBytes(reader.readBlock(blockMode), blockMode);
                        }
                    }
                    // Only the trade address reaches here, since the other branch returns from
                    // inside its loop.
                    result = this.parseResponse(this.input);
                }
            }catch(Exception e) {
                e.printStackTrace();
                // Logs only when the host equals AppState.hqIp; in every case the method then
                // returns null.
                if(this.host.equals(AppState.hqIp)) {
                    Log.e("SocketClient + " + this.host + ":" + this.port, " Parsing data error");
                }

            }
        }

        return result;
    }

    /**
     * Same counter reset as sendRequest, writing the first length bytes of the array.
     */
    public final void sendBytes(byte[] bytes, int length) throws IOException {
        try {
            AppState.receivedLength = 0;
            this.startTime = System.currentTimeMillis();
            AppState.responseTime = 0;
            this.output.write(bytes, 0, length);
            this.output.flush();
        }
        catch(Exception e) {
            if(this.connected) {
                throw e;
            }

            return;
        }
    }

    /**
     * Timing and length are recorded only for a non-null reply; a null leaves the counters as the
     * last send set them.
     */
    public final byte[] receive() {
        byte[] data = this.readResponse();
        if(data != null) {
            AppState.receivedLength = data.length;
            AppUtils.log("data.length = " + data.length);
            AppState.responseTime = System.currentTimeMillis() - this.startTime;
        }

        return data;
    }

    /**
     * Header read here: an int checksum, two bytes, three ints and an int body length, 22 bytes in
     * all, then the body. Example: a length of 10 gives a 32-byte packet whose last 28 bytes are
     * checked.
     */
    protected byte[] parseResponse(InputStream stream) {
        int index = 0;
        try {
            stream.available();
            PacketReader reader = new PacketReader(stream);
            PacketWriter writer = new PacketWriter((byte) 0);
            int checkSum = reader.readInt();
            writer.writeInt(checkSum);
            writer.writeByte(reader.readByte());
            writer.writeByte(reader.readByte());
            writer.writeInt(reader.readInt());
            writer.writeInt(reader.readInt());
            writer.writeInt(reader.readInt());
            int packetLength = reader.readInt();
            writer.writeInt(packetLength);
            byte[] rawBytes = reader.readBytes(packetLength);
            for (int i = 0; i < rawBytes.length; i++) {
                writer.writeByte(rawBytes[i]);
            }
            byte[] packet = writer.toByteArray();
            if (AppConfig.debugMode) {
                System.out.println("Trade Packet CRC Content Start...");
                for (index = 0; index < packet.length; index++) {
                    String strBuff = Integer.toHexString(packet[index] & 255);
                    if (strBuff.length() == 1) {
                        strBuff = '0' + strBuff;
                    }
                    System.out.print(strBuff.toUpperCase() + " ");
                    if (index == packet.length - 1) {
                        System.out.print("\n");
                    }
                }
                System.out.println("Trade Packet CRC Content End...");
            }
            // The checksum covers everything after the leading checksum field.
            PacketBuffer buffer = new PacketBuffer(packet);
            // Skips the four checksum bytes so getBytesFrom starts at byte 4.
            buffer.readInt();
            if (Crc32.crc32(buffer.getBytesFrom(buffer.getPosition())) != checkSum) {
                Log.e("NetAddr " + this.host + ":" + this.port, " Parsing data error, Response dumped!");
                return null;
            }
            return packet;
        } catch (RuntimeException rbe) {
            Log.e("Data Error", "Reading network data error from NetAddr " + this.host + ":" + this.port);
            rbe.printStackTrace();
            return null;
        } catch (Exception e) {
            Log.e("NetAddr " + this.host + ":" + this.port, " Parsing data error, Response dumped!");
            e.printStackTrace();
            return null;
        }
    }

    public final int getErrorCode() {
        // Negative codes are reported as 0.
        return this.errorCode < 0 ? 0 : this.errorCode;
    }

    public final RequestPacket getLastRequest() {
        return this.lastRequest;
    }

    public final void close() {
        try {
            // Cleared first so writes failing from this point on are not thrown.
            this.connected = false;
            if (this.socket != null) {
                // Each field is nulled after closing so readResponse skips a closed socket; an
                // exception stops the remaining steps and is only printed.
                this.socket.close();
                this.socket = null;
            }
            if (this.input != null) {
                this.input.close();
                this.input = null;
            }
            if (this.output != null) {
                this.output.close();
                this.output = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
