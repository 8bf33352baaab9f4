/*
 * A growable byte buffer that writes and reads packet fields: single bytes, 16- and 32-bit
 * integers, length-prefixed strings in modified UTF-8, and arrays and matrices built from these.
 * Reads and writes share one cursor, position, while dataLength marks the end of valid data;
 * writes extend it and reads are checked against it. Each instance takes its byte order from the
 * static default (little-endian) unless useBigEndian is called. Each reader mirrors a writer, so a
 * packet must be read back in the order and byte order it was written. The head-writing methods
 * overwrite the first bytes without moving the cursor.
 */
package com.android.dazhihui.trade.codec;

public final class PacketBuffer {
    /**
     * Default byte order copied into each new instance; nothing in this class changes it.
     */
    private static boolean gs_isBigEndian = false;
    private byte[] buffer;
    /**
     * Count of valid bytes, which can be smaller than buffer.length because the array keeps spare
     * capacity.
     */
    private int dataLength;
    private boolean isBigEndian;
    private int position;

    // Encodes in modified UTF-8 ('\0' takes two bytes); at most 32767 bytes.
    public static byte[] encodeString(String s) {
        // First pass only sizes the output so the array can be allocated once.
        char[] chars = new char[s.length()];
        s.getChars(0, s.length(), chars, 0);
        int byteLength = 0;
        for (int i = 0; i < chars.length; i++) {
            char ch = chars[i];
            // Since char is unsigned, ch <= 0 only matches '\0', which takes the two-byte form;
            // for example 'A' takes 1 byte, 'é' (0xE9) takes 2 and '中' (0x4E2D) takes 3.
            if (ch <= 0 || ch > 127) {
                if (ch > 2047) {
                    byteLength += 3;
                } else {
                    byteLength += 2;
                }
            } else {
                byteLength++;
            }
        }
        // The limit keeps the length within the signed 16-bit prefix that writeString writes and
        // readShort reads back.
        if (byteLength > 32767) {
            throw new RuntimeException();
        }
        byte[] data = new byte[byteLength];
        int p = 0;
        for (char c : chars) {
            if (c <= 0 || c > 127) {
                if (c > 2047) {
                    // Worked example: 0x4E2D becomes 0xE4, 0xB8, 0xAD; each UTF-16 char is encoded
                    // alone, so a surrogate pair takes six bytes.
                    data[p++] = (byte) (((c >> 12) & 15) | 224);
                    data[p++] = (byte) (((c >> 6) & 63) | 128);
                    data[p++] = (byte) (((c >> 0) & 63) | 128);
                } else {
                    // '\0' becomes 0xC0 0x80, so the output never holds a zero byte.
                    data[p++] = (byte) (((c >> 6) & 31) | 192);
                    data[p++] = (byte) (((c >> 0) & 63) | 128);
                }
            } else {
                data[p++] = (byte) c;
            }
        }
        return data;
    }

    public static String decodeString(byte[] s) {
        int characterLength = s.length;
        int p1 = 0;
        int dataLength = 0;
        while (p1 < characterLength) {
            // The high nibble of a lead byte gives the sequence length: 0–7 one byte, 12–13 two,
            // 14 three; continuation bytes (8–11) or 15 in lead position throw.
            byte c = (byte) ((s[p1] & 255) >> 4);
            if (c < (byte) 0 || c > (byte) 7) {
                if (c < (byte) 12 || c > (byte) 13) {
                    if (c != (byte) 14) {
                        throw new RuntimeException();
                    }
                    // This counting pass does not check bounds, so a sequence cut off at the end
                    // of the array makes the second pass index past it and throw
                    // ArrayIndexOutOfBoundsException.
                    p1 += 3;
                    dataLength++;
                } else {
                    p1 += 2;
                    dataLength++;
                }
            } else {
                p1++;
                dataLength++;
            }
        }
        char[] character = new char[dataLength];
        p1 = 0;
        dataLength = 0;
        while (p1 < characterLength) {
            int c = s[p1] & 255;
            int head = c >> 4;
            if (head < 0 || head > 7) {
                if (head < 12 || head > 13) {
                    if (head == 14) {
                        p1 += 3;
                        byte c1 = s[p1 - 2];
                        byte c2 = s[p1 - 1];
                        // Continuation bytes must have 10 as their top two bits.
                        if ((c1 & 192) != 128 || (c2 & 192) != 128) {
                            throw new RuntimeException();
                        }
                        // Worked example: 0xE4 0xB8 0xAD gives (4 << 12) | (0x38 << 6) | 0x2D =
                        // 0x4E2D.
                        character[dataLength] = (char) (((c & 15) << 12) | (((c1 & 63) << 6) | ((c2 & 63) << 0)));
                        dataLength++;
                    }
                } else {
                    p1 += 2;
                    byte c1 = s[p1 - 1];
                    if ((c1 & 192) != 128) {
                        throw new RuntimeException();
                    }
                    character[dataLength] = (char) (((c & 31) << 6) | ((c1 & 63) << 0));
                    dataLength++;
                }
            } else {
                p1++;
                character[dataLength] = (char) c;
                dataLength++;
            }
        }
        return new String(character);
    }

    public PacketBuffer() {
        this(256);
    }

    /**
     * Starts empty, with maxSize bytes of capacity and nothing readable.
     */
    public PacketBuffer(int maxSize) {
        this.isBigEndian = gs_isBigEndian;
        this.buffer = new byte[maxSize];
        this.position = 0;
        this.dataLength = 0;
    }

    /**
     * Treats the whole given array as readable data and works on that array directly until a write
     * needs more room.
     */
    public PacketBuffer(byte[] data) {
        this.isBigEndian = gs_isBigEndian;
        this.buffer = data;
        this.position = 0;
        this.dataLength = data.length;
    }

    /**
     * Must run before every write: it moves dataLength up to cover the bytes about to be written
     * and never lowers it. When capacity runs out, it reallocates to old length + desiredLength +
     * 256; for example, 256 bytes with position 250 and a 10-byte write grows to 522.
     */
    private void ensureCapacity(int desiredLength) {
        if (this.position + desiredLength > this.dataLength) {
            this.dataLength = this.position + desiredLength;
        }
        if (this.position + desiredLength > this.buffer.length) {
            int maxSize = this.buffer.length + desiredLength;
            byte[] newBuffer = new byte[(maxSize + 256)];
            System.arraycopy(this.buffer, 0, newBuffer, 0, this.buffer.length);
            this.buffer = newBuffer;
        }
    }

    /**
     * Reads may not pass dataLength even when the array has spare capacity.
     */
    private void checkAvailable(int length) {
        if (this.position + length > this.dataLength) {
            throw new RuntimeException("Out of DataBuffer's Length");
        }
    }

    public void useBigEndian() {
        this.isBigEndian = true;
    }

    public void writeByte(int value) {
        ensureCapacity(1);
        this.buffer[this.position++] = (byte) (value & 255);
    }

    /**
     * Only the low 16 bits of value are stored.
     */
    public void writeShort(int value) {
        ensureCapacity(2);
        if (this.isBigEndian) {
            this.buffer[this.position++] = (byte) ((value >>> 8) & 255);
            this.buffer[this.position++] = (byte) ((value >>> 0) & 255);
            return;
        }
        this.buffer[this.position++] = (byte) ((value >>> 0) & 255);
        this.buffer[this.position++] = (byte) ((value >>> 8) & 255);
    }

    public void writeInt(int value) {
        ensureCapacity(4);
        if (this.isBigEndian) {
            this.buffer[this.position++] = (byte) ((value >>> 24) & 255);
            this.buffer[this.position++] = (byte) ((value >>> 16) & 255);
            this.buffer[this.position++] = (byte) ((value >>> 8) & 255);
            this.buffer[this.position++] = (byte) ((value >>> 0) & 255);
            return;
        }
        this.buffer[this.position++] = (byte) ((value >>> 0) & 255);
        this.buffer[this.position++] = (byte) ((value >>> 8) & 255);
        this.buffer[this.position++] = (byte) ((value >>> 16) & 255);
        this.buffer[this.position++] = (byte) ((value >>> 24) & 255);
    }

    public void writeString(String value) {
        byte[] data = encodeString(value);
        // A two-byte length prefix comes before the encoded bytes, and readString expects the same
        // layout.
        writeShort(data.length);
        writeBytes(data);
    }

    /**
     * Skips bytes without writing them, for example to reserve a header that writeIntAtHead fills
     * in later; skipped bytes past the old end count as data.
     */
    public void advance(int desireLength) {
        ensureCapacity(desireLength);
        this.position += desireLength;
    }

    public int getPosition() {
        return this.position;
    }

    /**
     * Writes at offset 0 and then restores the cursor; if fewer than 4 bytes have been written,
     * dataLength grows to 4.
     */
    public void writeIntAtHead(int value) {
        int old_position = this.position;
        this.position = 0;
        writeInt(value);
        this.position = old_position;
    }

    public void writeBytesAtHead(byte[] bs) {
        int old_position = this.position;
        this.position = 0;
        writeBytes(bs);
        this.position = old_position;
    }

    public boolean hasRemaining() {
        return this.position < this.dataLength;
    }

    public int readByte() {
        checkAvailable(1);
        // Returns the signed byte, in the range -128 to 127.
        return this.buffer[this.position++];
    }

    // Reads a signed 16-bit value.
    public int readShort() {
        checkAvailable(2);
        if (this.isBigEndian) {
            // Java evaluates operands left to right, so the first post-increment reads the earlier
            // byte; the cast makes 0xFF 0xFF read as -1.
            return (short) (((this.buffer[this.position++] & 255) << 8) | ((this.buffer[this.position++] & 255) << 0));
        }
        return (short) (((this.buffer[this.position++] & 255) << 0) | ((this.buffer[this.position++] & 255) << 8));
    }

    public int readInt() {
        checkAvailable(4);
        if (this.isBigEndian) {
            return ((this.buffer[this.position++] & 255) << 24) | ((this.buffer[this.position++] & 255) << 16) | ((this.buffer[this.position++] & 255) << 8) | ((this.buffer[this.position++] & 255) << 0);
        }
        return ((this.buffer[this.position++] & 255) << 0) | ((this.buffer[this.position++] & 255) << 8) | ((this.buffer[this.position++] & 255) << 16) | ((this.buffer[this.position++] & 255) << 24);
    }

    public boolean readBoolean() {
        if (readByte() != 0) {
            return true;
        }
        return false;
    }

    public String readString() {
        // A negative prefix passes checkAvailable but fails when readBytes allocates its array.
        return decodeString(readBytes(readShort()));
    }

    public void writeBytes(byte[] data) {
        ensureCapacity(data.length);
        System.arraycopy(data, 0, this.buffer, this.position, data.length);
        this.position += data.length;
    }

    public byte[] readBytes(int length) {
        checkAvailable(length);
        byte[] data = new byte[length];
        System.arraycopy(this.buffer, this.position, data, 0, length);
        this.position += length;
        return data;
    }

    /**
     * Uses absolute offsets and ignores position and dataLength.
     */
    public byte[] getBytes(int start, int length) {
        byte[] temp = new byte[length];
        System.arraycopy(this.buffer, start, temp, 0, length);
        return temp;
    }

    public byte[] getBytesFrom(int start) {
        return getBytes(start, this.dataLength - start);
    }

    public byte[] toByteArray() {
        // Copies only the valid bytes, not the spare capacity.
        return getBytes(0, this.dataLength);
    }

    public int[] readIntArray() {
        int t = 0;
        int len = readShort();
        int[] array = new int[len];
        while (t < array.length) {
            // Elements are stored as 16-bit values, so 40000 written by writeIntArray reads back
            // as -25536.
            array[t] = readShort();
            t++;
        }
        return array;
    }

    public void writeIntArray(int[] array) {
        writeShort(array.length);
        for (int value : array) {
            writeShort(value);
        }
    }

    public String[] readStringArray() {
        int t = 0;
        // Unlike the matrix form, there is no null marker here.
        int len = readShort();
        String[] array = new String[len];
        while (t < array.length) {
            array[t] = readString();
            t++;
        }
        return array;
    }

    public void writeStringArray(String[] array) {
        writeShort(array.length);
        for (String value : array) {
            writeString(value);
        }
    }

    // A length of -1 stands for a null matrix.
    public String[][] readStringMatrix() {
        int t = 0;
        int len = readShort();
        // The -1 comes from writeStringMatrix writing 0xFFFF for a null matrix.
        if (len == -1) {
            return null;
        }
        String[][] matrix = new String[len][];
        while (t < matrix.length) {
            matrix[t] = readStringArray();
            t++;
        }
        return matrix;
    }

    public void writeStringMatrix(String[][] matrix) {
        // A null matrix is written as the single 16-bit value -1 with no rows after it.
        int len = -1;
        if (matrix != null) {
            len = matrix.length;
        }
        writeShort(len);
        if (matrix != null) {
            for (String[] row : matrix) {
                writeStringArray(row);
            }
        }
    }
}
