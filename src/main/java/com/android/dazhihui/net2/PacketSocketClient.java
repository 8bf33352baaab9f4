/*
 * Reads one framed response from the socket stream in place of the base parser: a 22-byte header
 * whose last four bytes give the body length as a little-endian int, then the body. It checks the
 * CRC-32 stored in the first four header bytes against header bytes 4 to 21 plus the body. It
 * returns header and body joined, or null on a short read, a negative length, a memory failure or
 * a checksum mismatch. The header array and checksum field are reused by every call.
 */
package com.android.dazhihui.net2;

import com.android.dazhihui.AppConfig;
import com.android.dazhihui.trade.codec.Crc32;
import com.android.dazhihui.util.AppUtils;

import java.io.IOException;
import java.io.InputStream;

public final class PacketSocketClient extends SocketClient {
    /**
     * Checksum from the latest header, overwritten on each parse.
     */
    private int checksum = 0;
    // Header: checksum in bytes 0-3, body length in bytes 18-21.
    private byte[] header = new byte[22];

    // Reads until the array is full, the stream ends (-1) or a read returns nothing.
    private int readFully(byte[] target) {
        // Returns the number of bytes placed in target, or -1 when the stream ends, even after a
        // partial read. Example: reads of 10 then 12 bytes fill a 22-byte target and return 22; a
        // read of 0 stops early and returns the count so far. An IOException is printed and the
        // count so far returned.
        int offset = 0;
        int length = target.length;
        byte[] chunk = new byte[length];
        int remaining = length;
        while (remaining > 0) {
            try {
                int read = this.input.read(chunk, 0, remaining);
                if (read < 0) {
                    offset = -1;
                } else {
                    if (read != 0) {
                        System.arraycopy(chunk, 0, target, offset, read);
                        offset += read;
                        remaining -= read;
                        continue;
                    }
                    offset = length - remaining;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            break;
        }
        return offset;
    }

    // Little-endian int at the given offset, -1 without data.
    private static int readIntLE(byte[] data, int offset) {
        int value;
        if (data != null) {
            // Example: bytes 0x10 0x00 0x00 0x00 give 16, and 0x00 0x01 0x00 0x00 give 256; a set
            // top bit in the last byte gives a negative value.
            value = (data[offset] & 255) << 0 | (data[offset + 1] & 255) << 8 | (data[offset + 2] & 255) << 16 | (data[offset + 3] & 255) << 24;
        } else {
            value = -1;
        }
        return value;
    }

    private static void dumpPacket(byte[] packet) {
        // Prints the packet as upper-case two-digit hex bytes, only in debug mode.
        if (AppConfig.debugMode) {
            System.out.println("Trade Packet CRC Content Start...");
            for (int i = 0; i < packet.length; i++) {
                String hex = Integer.toHexString(packet[i] & 255);
                if (hex.length() == 1) {
                    hex = '0' + hex;
                }
                System.out.print(hex.toUpperCase() + " ");
                if (i == packet.length - 1) {
                    System.out.print("\n");
                }
            }
            System.out.println("Trade Packet CRC Content End...");
        }
    }

    @Override
    protected final byte[] parseResponse(InputStream stream) {
        if (stream != null) {
            try {
                AppUtils.log("incoming data len: " + stream.available());
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            // Anything other than a full 22-byte header, such as a short read or end of stream,
            // returns null.
            if (this.readFully(this.header) == 22) {
                int bodyLength = readIntLE(this.header, this.header.length - 4);
                this.checksum = readIntLE(this.header, 0);
                // A negative length, from a set top bit, is rejected; zero gives an empty body.
                if (bodyLength >= 0) {
                    try {
                        byte[] body = new byte[bodyLength];
                        if (this.readFully(body) == bodyLength) {
                            // The checksum covers the header after the checksum field plus the body.
                            byte[] checked = new byte[bodyLength + 22 - 4];
                            System.arraycopy(this.header, 4, checked, 0, 18);
                            System.arraycopy(body, 0, checked, 18, bodyLength);
                            if (Crc32.crc32(checked) == this.checksum) {
                                byte[] packet = new byte[bodyLength + 22];
                                System.arraycopy(this.header, 0, packet, 0, 22);
                                System.arraycopy(body, 0, packet, 22, bodyLength);
                                dumpPacket(packet);
                                return packet;
                            }
                        }
                    } catch (OutOfMemoryError err) {
                        err.printStackTrace();
                        return null;
                    }
                }
            }
        }
        return null;
    }
}
