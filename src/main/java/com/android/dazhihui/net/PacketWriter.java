/*
 * Accumulates little-endian numbers, UTF-8 strings with a 2-byte length prefix, length-prefixed
 * byte blocks and counted string lists in an in-memory buffer, in the layout that PacketReader
 * reads back. A writer can carry a numeric id, which RequestPacket reads through getId and writes
 * as the field key in front of the bytes from toByteArray. Writes append in call order, and none
 * can be undone.
 */
package com.android.dazhihui.net;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

// 数据写入类
public final class PacketWriter {
    private boolean rawMode; // true when created without a field id

    private int id; // field id for packet writer

    private ByteArrayOutputStream buffer;

    private DataOutputStream out;

    public PacketWriter() {
        this.id = 0; // no field id
        this.rawMode = true;
        this.buffer = new ByteArrayOutputStream();
        this.out = new DataOutputStream(this.buffer);
    }

    public PacketWriter(int id) {
        this.id = id;
        this.rawMode = false; // use the provided key
        this.buffer = new ByteArrayOutputStream();
        this.out = new DataOutputStream(this.buffer);
    }

    public PacketWriter(byte data) {
        this.buffer = new ByteArrayOutputStream();
        this.out = new DataOutputStream(this.buffer);
    }

    public final int getId() {
        return this.id;
    }

    /**
     * Only the low 8 bits of val are written.
     */
    public final void writeByte(int val) {
        try {
            out.writeByte(val);
        } catch (Exception e) {
            throw new RuntimeException();
        }
    }

    /**
     * Low byte first: 0x1234 writes 34 12. Bits above 16 are dropped, so 0x12345 writes 45 23.
     */
    public final void writeShort(int val) {
        int low = val >>> 0 & 0xFF;
        int high = val >>> 8 & 0xFF;
        try {
            out.write(low);
            out.write(high);
        } catch (Exception e) {
            throw new RuntimeException();
        }
    }

    /**
     * Little-endian, the order in which PacketReader.readInt reassembles the value.
     */
    public final void writeInt(int val) { // 32bit
        try {
            out.write(val >>> 0 & 0xFF);// 0x000000ff
            out.write(val >>> 8 & 0xFF);// 0x0000ff00
            out.write(val >>> 16 & 0xFF);// 0x00ff0000
            out.write(val >>> 24 & 0xFF);// 0xff000000
        } catch (Exception e) {
            throw new RuntimeException();
        }
    }

    /**
     * Writes eight bytes, low byte first; the (byte) cast keeps the low 8 bits, which is all
     * DataOutputStream.write(int) emits.
     */
    public final void writeLong(long val) {
        try {
            out.write((byte) ((val >>> 0) & 0x00000000000000FFL));
            out.write((byte) ((val >>> 8) & 0x00000000000000FFL));
            out.write((byte) ((val >>> 16) & 0x00000000000000FFL));
            out.write((byte) ((val >>> 24) & 0x00000000000000FFL));
            out.write((byte) ((val >>> 32) & 0x00000000000000FFL));
            out.write((byte) ((val >>> 40) & 0x00000000000000FFL));
            out.write((byte) ((val >>> 48) & 0x00000000000000FFL));
            out.write((byte) ((val >>> 56) & 0x00000000000000FFL));
        } catch (Exception e) {
            throw new RuntimeException();
        }
    }

    /** 以 UTF-8 编码, 先写 2 字节长度再写内容 */
    public final void writeString(String val) {
        try {
            // If the UTF-8 form is longer than 65535 bytes, the length prefix wraps. A null val
            // throws before the prefix is written, and the exception is swallowed, so nothing is
            // written.
            byte[] utf8 = val.getBytes("UTF-8");
            this.writeShort(utf8.length);
            this.out.write(utf8);
        } catch (Exception e) {
        }
    }

    public final void writeStrings(Vector strs) {
        int count = strs.size();
        this.writeShort(count);
        for (int i = 0; i < count; i++) {
            writeString((String) strs.elementAt(i));
        }
    }

    public final void writeStringPage(Vector strs, int pagecount) {
        int totalcount = strs.size();
        // Output always starts at index 50. With fewer than 100 strings the caller's pagecount is
        // replaced: 70 strings give 20 and write indices 50..69, while 40 strings give 0. From 100
        // strings up, the caller's pagecount is kept, and strs must hold at least 50 + pagecount
        // elements or elementAt throws.
        if (100 > totalcount) {
            pagecount = totalcount > 50 ? totalcount - 50 : 0;
        }
        this.writeShort(pagecount);
        for (int i = 50; i < pagecount + 50; i++) {
            writeString((String) strs.elementAt(i));
        }
    }

    // Write bytes with a 2-byte (blockMode == 0) or 4-byte length prefix
    public final void writeBytes(byte[] buf, int blockMode) {
        // The prefix matches PacketReader.readBlock: mode 0 writes a 2-byte length and any other
        // mode writes 4 bytes. The bytes then go out one at a time through writeByte.
        if (blockMode == 0) {
            this.writeShort(buf.length);
        } else {
            this.writeInt(buf.length);
        }
        for (int i = 0; i < buf.length; i++) {
            this.writeByte((int) buf[i]);
        }
    }

    public final void writeStringArray(String[] strs) {
        this.writeShort(strs.length);
        for (int i = 0; i < strs.length; i++) {
            this.writeString(strs[i]);
        }
    }

    public final void writeStringsReversed(Vector strs) {
        int count = strs.size();
        this.writeShort(count);
        // The count comes first, then the elements from last to first, so a reader receives them
        // in reverse list order.
        for (int i = count - 1; i >= 0; i--) {
            writeString((String) strs.elementAt(i));
        }
    }

    public final byte[] toByteArray() {
        // Returns a new copy of every byte written so far. It must be called before close, which
        // nulls buffer.
        return this.buffer.toByteArray();
    }

    /**
     * After close, out and buffer are null, so any later write or toByteArray call throws.
     */
    public final void close() {
        try {
            if (out != null) {
                out.close();
            }
            if (buffer != null) {
                buffer.close();
            }
            out = null;
            buffer = null;
        } catch (IOException e) {
        }
    }

}
