/*
 * Reads little-endian numbers, length-prefixed UTF-8 strings, byte blocks and counted arrays from
 * either a stream or a byte array, using the same byte layout that PacketWriter produces. Every
 * call consumes bytes from one shared DataInputStream, so values must be read in exactly the order
 * they were written. Methods handle failure differently: some return 0 or null, while others throw
 * a RuntimeException that carries no cause.
 */
package com.android.dazhihui.net;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

// 完成了 4 字节的 int 读取(小端存储), 2 字节的 short 读取(小端存储), 8 字节的 long 读取(小端存储), 字
// 符串将字节数组作为 UTF-8 转换成字符串
public final class PacketReader {
    /**
     * Every read goes through this stream, which wraps either the caller's stream or the byte
     * array.
     */
    private DataInputStream input;
    /**
     * Set only by the byte[] constructor; when it is non-null, blockLength uses its available()
     * count to cap a declared block length at the bytes actually left.
     */
    private ByteArrayInputStream bytes;

    /** 由输入流产生 */
    public PacketReader(InputStream in) {
        // With this constructor bytes stays null, so readBlock trusts the declared length and
        // throws RuntimeException if the stream ends early.
        this.input = new DataInputStream(in);
    }

    /** 由 byte[] 产生一个独立 DataInputStream */
    public PacketReader(byte[] buf) {
        bytes = new ByteArrayInputStream(buf);  //将一个字节数组转换为字节输入流
        input = new DataInputStream(bytes);
        try{
            input.available();  //读取其可以读取的有效字节数
        }catch(IOException e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the byte sign-extended, so 0xFF comes back as -1; end of data or any other failure
     * becomes a RuntimeException.
     */
    public final int readByte() {
        try {
            return input.readByte();
        } catch (Exception e) {
            throw new RuntimeException();
        }
    }

    /**
     * readFully blocks until size bytes have arrived; fewer bytes left, or a negative size, ends
     * in RuntimeException.
     */
    public final byte[] readBytes(int size) {
        try{
            byte[] data = new byte[size];
            input.readFully(data);
            return data;
        } catch (Exception e) {
            throw new RuntimeException();
        }
    }

    /** read int 32 bits */
    public final int readInt() {
        int ch1 = 0;
        int ch2 = 0;
        int ch3 = 0;
        int ch4 = 0;
        try {
            ch1 = this.input.read();
            ch2 = this.input.read();
            ch3 = this.input.read();
            ch4 = this.input.read();
            // read() returns -1 at end of data, so the OR is negative if any byte was missing; the
            // EOFException thrown here is an IOException, so it is caught below and the method
            // returns 0.
            if ((ch1 | ch2 | ch3 | ch4) < 0) {
                throw new EOFException();
            }
        } catch (IOException ioe) {
            return 0;
        }
        // Low byte first: bytes 78 56 34 12 give 0x12345678. A top byte of 0x80 or more shifts
        // into the sign bit, so the result already comes out signed.
        return ((ch1 << 0) + (ch2 << 8) + (ch3 << 16) + (ch4 << 24));
    }

    // read bytes with specified number
    public final byte[] readRawBytes(int count) {
        // On a read failure the stack trace is printed and the array is still returned, with any
        // positions not filled left at zero.
        byte b[] = new byte[count];
        try {
            this.input.readFully(b);
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        return b;
    }

    public final int readInt24() {
        int FFFFFF = 0x00FFFFFF;
        int ch1 = 0;
        int ch2 = 0;
        int ch3 = 0;
        int ret = 0;
        try {
            ch1 = this.input.read();
            ch2 = this.input.read();
            ch3 = this.input.read();
            // End of data throws before ret is assigned, so the method returns 0.
            if ((ch1 | ch2 | ch3) < 0) {
                throw new EOFException();
            }

            ret = (int) ((ch1 << 0) + (ch2 << 8) + (ch3 << 16));

            // Sign-extends from bit 23. Bytes FF FF FF give ret 0xFFFFFF; ~ret + 1 masked to 24
            // bits is 1, so the result is -1. Bytes 00 00 80 give -8388608.
            if (((ret >> 23) & 0x01) != 0) {
                ret = (int) (((~ret + 1) & FFFFFF) * -1);
            }
        } catch (IOException ioe) {
        }
        return ret;
    }

    /** read short 16 bits */
    public final int readShort() {
        int ch1 = 0;
        int ch2 = 0;
        try {
            ch1 = this.input.read();        //低位  高位
            ch2 = this.input.read();
            if ((ch1 | ch2) < 0) {
                throw new EOFException();
            }
        } catch (IOException ioe) {
            return 0;
        }
        // Unsigned result in 0..65535, low byte first: bytes 34 12 give 0x1234. End of data
        // returns 0.
        return (int) ((ch1 << 0) + (ch2 << 8));
    }

    public final int readSignedInt() {
        int FFFFFFFF = 0xFFFFFFFF;
        int ret = 0;
        ret = readInt();
        // readInt already yields a signed value. For bytes FE FF FF FF, ret is -2, ~ret + 1 is 2,
        // and multiplying by -1 returns -2.
        if (((ret >> 31) & 0x01) != 0) {
            ret = (int) (((~ret + 1) & FFFFFFFF) * -1);
        }
        return ret;
    }

    public final int readSignedShort() {
        int FFFF = 0x0000FFFF;
        int ret = 0;
        ret = readShort();
        // Turns the unsigned short into a signed one: 0xFFFE is 65534, ~65534 + 1 masked to 16
        // bits is 2, and the result is -2.
        if (((ret >> 15) & 0x01) != 0) {
            ret = (int) (((~ret + 1) & FFFF) * -1);
        }
        return ret;
    }

    public final long readLong() {
        long ch1 = 0;
        long ch2 = 0;
        long ch3 = 0;
        long ch4 = 0;
        long ch5 = 0;
        long ch6 = 0;
        long ch7 = 0;
        long ch8 = 0;

        try {
            ch1 = this.input.read();    //低位在前
            ch2 = this.input.read();
            ch3 = this.input.read();
            ch4 = this.input.read();
            ch5 = this.input.read();
            ch6 = this.input.read();
            ch7 = this.input.read();
            ch8 = this.input.read();
            // Each ch is a long before shifting, so ch8 << 56 lands in the top byte; an int shift
            // by 56 would only move 24 bits. Any -1 from read() makes the method return 0L.
            if ((ch1 | ch2 | ch3 | ch4 | ch5 | ch6 | ch7 | ch8) < 0) {
                throw new EOFException();
            }
        } catch (IOException ioe) {
            return 0L;
        }
        long ret = 0L;
        ret = (long) ((ch1 << 0) + (ch2 << 8) + (ch3 << 16) + (ch4 << 24) + (ch5 << 32) + (ch6 << 40) + (ch7 << 48) + (ch8 << 56));
        return ret;
    }

    /** String -> buf(withLen) -> byte[] -> String */
    public final String readString() {
        String retval = null;
        try {
            // The length is the unsigned 2-byte prefix, so at most 65535 bytes. Running out of
            // data or a decoding IOException leaves retval null.
            byte[] buf = new byte[readShort()];
            this.input.readFully(buf);
            retval = new String(buf, "UTF-8");
        } catch (IOException ignored) {
        }
        return retval;
    }

    /** 读取带长度前缀的数据块, blockMode 为 0 时长度占 2 字节, 否则占 4 字节 */
    public final byte[] readBlock(int blockMode) {
        // Mode 0 reads an unsigned 2-byte length and any other mode reads a 4-byte one;
        // blockLength then clips that length.
        byte[] data = new byte[blockLength(blockMode == 0 ? readShort() : readInt())];
        if (data.length != 0) {
            int off, nbytes;
            try {
                // read() may return fewer bytes than asked, so the loop advances off until the
                // block is full. A return of -1 means the data ended early and becomes a
                // RuntimeException.
                for (off = 0; off < data.length; off += nbytes) {
                    nbytes = this.input.read(data, off, data.length - off);
                    if (nbytes == -1) {
                        throw new IOException();
                    }
                }
            } catch (final IOException ioe) {
                throw new RuntimeException();
            }
        }
        return data;
    }

    /**
     * A negative declared length yields an empty block. For a byte-array source, a length beyond
     * what remains is cut to the remainder: a prefix of 500 with 120 bytes left reads 120 bytes.
     * Stream sources get no upper cap.
     */
    private int blockLength(int size) {
        if (size < 0) {
            return 0;
        }
        if (bytes != null && size > bytes.available()) {
            return bytes.available();
        }
        return size;
    }

    public final String[] readStringArray() {
        // The count is an unsigned 2-byte prefix. A string cut off by end of data is stored as
        // null, because readString returns null.
        String[] strs = new String[readShort()];
        for (int i = 0; i < strs.length; i++) {
            strs[i] = readString();
        }
        return strs;
    }

    public final int[] readIntArray() {
        // Each element uses readInt, so elements past the end of data come back as 0.
        int[] values = new int[readShort()];
        for (int i = 0; i < values.length; i++) {
            values[i] = readInt();
        }
        return values;
    }

    public final byte[] readRemaining() {
        try {
            // available() sizes the buffer. For a byte-array source that is exactly the unread
            // remainder, which ResponsePacket relies on to pass the rest of a packet to its next
            // parsing step. For a stream source it may be less than what will eventually arrive.
            byte[] buf = new byte[this.input.available()];
            for (int i = 0; i < buf.length; i++) {
                buf[i] = input.readByte(); // 这里一个个 byte 读取, 速度可能慢
            }
            return buf;
        } catch (IOException ioe) {
        }
        return null;
    }

    public final Vector readStringVector() {
        // Same layout as readStringArray, but the strings are collected into a Vector sized to the
        // count.
        int count = readShort();
        Vector strs = new Vector(count);
        for (int i = 0; i < count; i++) {
            strs.addElement(readString());
        }
        return strs;
    }


}
