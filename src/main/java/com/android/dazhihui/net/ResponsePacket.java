/*
 * Holds one decoded response and picks its decoder from funcId: raw bytes, TradeBlock groups,
 * PacketFrame items, or a brace-delimited field list. That list is parsed into two tables keyed by
 * the field id as a decimal string. setFuncId must be called before receive, because receive reads
 * funcId to choose the decoding path. Field values are read through getField, which checks the
 * stored attribute, decrypts some ids and sets the shared Globals.mode as it goes.
 */
package com.android.dazhihui.net;

import com.android.dazhihui.Globals;
import com.android.dazhihui.crypto.FieldCrypto;
import com.android.dazhihui.trade.codec.PacketFrame;
import com.android.dazhihui.trade.codec.TradeBlock;
import com.android.dazhihui.util.AppUtils;

import java.io.IOException;
import java.util.Hashtable;

/**
 * 该类包含了数据内容，也封装了操作解析的方法
 */
public final class ResponsePacket {
    public int length;
    public int code;
    public Hashtable values;// 用来存放包含的数据. 包含 key:value 对.
    /**
     * Holds each field's attribute as a decimal string, under the same key as values.
     */
    public Hashtable types;
    private TradeBlock[] groups;
    private PacketFrame[] items;
    private int tag;
    public String message;
    public String remark;

    private int serial;
    private int funcId;
    private byte[] rawData;

    public final int getTag() {
        return this.tag;
    }

    public final void setTag(int tag) {
        this.tag = tag;
    }

    public ResponsePacket() {
        this.values = new Hashtable();
        this.types = new Hashtable();
        this.tag = -1369;
        this.message = null;
        this.remark = "";
    }

    public final void receive(byte[] data) {
        // 997 to 999 keep the bytes untouched, 1902 and 1904 decode trade blocks, anything above
        // 10000 decodes frames, and every other value, including the default 0, parses fields.
        if (this.funcId <= 999 && this.funcId >= 997) {
            this.rawData = data;
        } else if (this.funcId == 1904) {
            this.groups = TradeBlock.decode(data);
        } else if (funcId == 1902) {
            this.groups = TradeBlock.decode(data);
        } else if (funcId > 10000) {
            this.items = PacketFrame.decode(data);
        } else
            parseFields(data, true);
    }

    private void parseFields(byte[] data, boolean isHead) {
        // Each call parses one field and then recurses on the remaining bytes, so a packet of n
        // fields nests n calls.
        PacketReader reader = new PacketReader(data);
        // read out key:value pairs
        try {
            if (isHead) {
                // skip '{'
                int tag = -1;
                // Skips bytes until '{' or ':'. readByte sign-extends, so a 0xFF byte reads as -1
                // and aborts with an IOException.
                while (true) {
                    tag = reader.readByte();
                    if (tag == '{' || tag == ':') {
                        break;
                    }
                    if (tag == -1) {
                        throw new IOException(" DATA");
                    }
                }
            }

            int key = reader.readShort(); // read out the key
            int attribute = reader.readShort();
            // Clearing the low 3 bits leaves the length type. Attribute 2 gives 0 and a 2-byte
            // length; attribute 10 gives 8 and a 4-byte length. Any result other than 8 also means
            // 2 bytes.
            int lengthType = attribute & 0xFFFFFFF8;
            int blockMode = (lengthType == 8) ? 1 : 0; // 0 是短分包, 1 是长分包
            byte[] val = reader.readBlock(blockMode);
            byte separator = (byte) reader.readByte(); // '}' or ':'
            if (separator == '}') {
                // Key 0 is parsed but never stored, and a repeated key overwrites the earlier
                // value.
                if (key != 0) {
                    values.put(Integer.toString(key), val);
                    types.put(Integer.toString(key), Integer.toString(attribute));
                }
            } else if (separator != ':') {
                throw new IOException("BAD DATA");
            } else {
                if (key != 0) {
                    values.put(Integer.toString(key), val);
                    types.put(Integer.toString(key), Integer.toString(attribute));
                }
                // The ':' has already been consumed, so the rest starts at the next key and the
                // recursive call skips the head scan.
                data = reader.readRemaining();
                parseFields(data, false);
            }
        } catch (IOException ioe) {
            // Fields stored before the error stay in values and types.
            AppUtils.logError(ioe.toString());
        }
    }

    public final int getFuncId() {
        return this.funcId;
    }

    public final void setFuncId(int funcId) {
        this.funcId = funcId;
    }

    public final int getSerial() {
        return this.serial;
    }

    public final void setSerial(int serial) {
        this.serial = serial;
    }

    public final byte[] getRawData() {
        return this.rawData;
    }

    public final byte[] getField(int key) {
        byte[] data = (byte[]) values.get(Integer.toString(key)); // <String -> Object>
        // Reset to 0 on every call and set to 2 only when the field's attribute is exactly 2, so
        // it reflects the last getField call.
        Globals.mode = 0;
        if (getFieldType(key) == 2) { // 加密字段
            Globals.mode = 2;
            try {
                // Keys 2942, 2944 and 2933 are decoded through FieldCrypto. Any other key with
                // attribute 2 is returned as stored, a decoding exception returns null, and an
                // absent key returns null.
                if (key == 2942) {
                    data = FieldCrypto.decodeField2942(data);
                } else if (key == 2944) {
                    data = FieldCrypto.decodeField2944(data);
                } else if (key == 2933) {
                    data = FieldCrypto.decodeField2933(data);
                }
            } catch (Exception e) {
                data = null;
            }
        }
        return data;
    }

    public final int getFieldType(int key) {
        String strtype = (String) types.get(Integer.toString(key));
        // Absent keys give 0; the attribute was stored as a string and is parsed back here.
        return strtype == null ? 0 : Integer.parseInt(strtype);
    }

    /** trade */
    public final TradeBlock[] getGroups() {
        return this.groups;
    }

    /** @return PacketFrame[] */
    public final PacketFrame[] getItems() {
        return this.items;
    }

}
