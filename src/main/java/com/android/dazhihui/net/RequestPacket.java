/*
 * Builds the byte body and routing values for one outgoing request. The field-based constructors
 * collect PacketWriter instances, add extra fields taken from Globals, and serialize them as a
 * brace-delimited list. Each field is a 2-byte little-endian id, an attribute byte, a zero byte, a
 * 2-byte little-endian length and the payload, with ':' between fields and '}' at the end, which
 * is the layout ResponsePacket.parseFields reads back. The other constructors leave encoding to
 * TradeBlock or PacketFrame, or carry only text. Everything is fixed at construction except tag.
 */
package com.android.dazhihui.net;

import com.android.dazhihui.Globals;
import com.android.dazhihui.trade.codec.PacketFrame;
import com.android.dazhihui.trade.codec.TradeBlock;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

// 封装了基本操作: 构造出可以发送的数据
public final class RequestPacket {
    /**
     * Every constructor sets -1369; setTag is the only way to change it.
     */
    private int tag;
    /**
     * 0 for the empty packet and the serial-dependent field constructors, 1 for the single-writer
     * form and TradeBlock data, 2 for PacketFrame data, and 3 for text with no data.
     */
    private int kind;
    /**
     * Encoded body; it stays null for kind 3 and when PacketFrame.encode throws.
     */
    private byte[] data = null;
    /**
     * In the field constructors this value decides which extra fields are added.
     */
    private int serial = 0;

    /**
     * Set only by the TradeBlock, PacketFrame and text constructors; it stays 0 otherwise.
     */
    private int funcId;
    /**
     * Set only by the text constructor; it stays null otherwise.
     */
    private String text;

    public final int getTag() {
        return this.tag;
    }

    public final void setTag(int tag) {
        this.tag = tag;
    }

    public final int getSerial() {
        return this.serial;
    }

    public final int getFuncId() {
        return this.funcId;
    }

    public final String getText() {
        return this.text;
    }

    public final int getKind() {
        return this.kind;
    }

    /** 构造不含字段的空数据包 */
    public RequestPacket(int serial) {
        this.tag = -1369;
        this.kind = 0;
        this.serial = serial;
        // The body is '{', six zero bytes and '}': key 0, attribute 0 and a zero-length value.
        // parseFields accepts this and stores nothing, because it never stores key 0.
        ByteArrayOutputStream tmp_bos = new ByteArrayOutputStream();

        try {
            tmp_bos.write("{".getBytes()[0]);
            tmp_bos.write(0);
            tmp_bos.write(0);
            tmp_bos.write(0);
            tmp_bos.write(0);
            tmp_bos.write(0);
            tmp_bos.write(0);
            tmp_bos.write("}".getBytes()[0]);
        } catch (Exception e) {
        }

        data = tmp_bos.toByteArray();

        try {
            tmp_bos.close();
        } catch (IOException e) {
        }
    }

    /** 只包含一个字段, kind = 1, serial = 100 */
    public RequestPacket(PacketWriter writer) {
        this.tag = -1369;
        // Wraps the one writer with no session or Globals fields; kind is 1 and serial is fixed at
        // 100.
        PacketWriter[] writers = new PacketWriter[] { writer };

        this.kind = 1;
        this.serial = 100;

        ByteArrayOutputStream tmp_bos = new ByteArrayOutputStream();
        try {

            tmp_bos.write("{".getBytes()[0]);

            for (int i = 0; i < writers.length; i++) {
                // The field id goes low byte first, and only its low 16 bits fit.
                tmp_bos.write(writers[i].getId() & 0xFF);
                tmp_bos.write(writers[i].getId() >>> 8 & 0xFF);

                // 加密字段
                if (writers[i].getId() == 2942 || writers[i].getId() == 2944 || writers[i].getId() == 2933 || writers[i].getId() == 2951) {
                    tmp_bos.write(2);
                } else {
                    tmp_bos.write(0);
                }
                // This zero is the attribute's high byte, so parseFields reads attribute 2 or 0.
                // Masked with 0xFFFFFFF8 that is never 8, so the reader expects a 2-byte length,
                // which is what follows.
                tmp_bos.write(0);

                // toByteArray copies on every call. Only the low 16 bits of the length are kept,
                // so a payload over 65535 bytes gets a wrapped prefix.
                tmp_bos.write(writers[i].toByteArray().length & 0xFF);
                tmp_bos.write(writers[i].toByteArray().length >>> 8 & 0xFF);

                tmp_bos.write(writers[i].toByteArray());

                // ':' separates fields. None follows the last field, so '}' comes directly after
                // its payload.
                if (i < writers.length - 1) {
                    tmp_bos.write(":".getBytes()[0]);
                }
            }
            tmp_bos.write("}".getBytes()[0]);
        } catch (Exception e) {
        }

        data = tmp_bos.toByteArray();
        try {
            tmp_bos.close();
        } catch (IOException e) {
        }
    }

    public RequestPacket(PacketWriter writer, int serial) {
        this.tag = -1369;
        PacketWriter[] writers = null;
        // Serial 100 sends the writer alone. Otherwise the list depends on Globals as read now. A
        // nonzero sessionId puts field 2925 first, holding it as an 8-byte long. An empty 2207
        // field always follows the writer, and serial 1000 or more appends 2946 and 2952 with
        // 4-byte Globals values. With a session and serial 1000 the order is 2925, writer, 2207,
        // 2946, 2952.
        if (serial == 100) {
            writers = new PacketWriter[] { writer };
        } else {
            if (Globals.sessionId != 0) {
                if (serial >= 1000) {
                    PacketWriter sessionWriter = new PacketWriter(2925);
                    PacketWriter writer2946 = new PacketWriter(2946);
                    PacketWriter writer2952 = new PacketWriter(2952);
                    sessionWriter.writeLong(Globals.sessionId);
                    writer2946.writeInt(Globals.field2946Value);
                    writer2952.writeInt(Globals.field2952Value);

                    writers = new PacketWriter[5];
                    writers[0] = sessionWriter;
                    writers[1] = writer;
                    writers[2] = new PacketWriter(2207);
                    writers[3] = writer2946;
                    writers[4] = writer2952;
                } else {
                    PacketWriter sessionWriter = new PacketWriter(2925);
                    sessionWriter.writeLong(Globals.sessionId);

                    writers = new PacketWriter[3];
                    writers[0] = sessionWriter;
                    writers[1] = writer;
                    writers[2] = new PacketWriter(2207);
                }
            } else {
                if (serial >= 1000) {
                    PacketWriter writer2946 = new PacketWriter(2946);
                    PacketWriter writer2952 = new PacketWriter(2952);
                    writer2946.writeInt(Globals.field2946Value);
                    writer2952.writeInt(Globals.field2952Value);

                    writers = new PacketWriter[4];
                    writers[0] = writer;
                    writers[1] = new PacketWriter(2207);
                    writers[2] = writer2946;
                    writers[3] = writer2952;
                } else {
                    writers = new PacketWriter[] { writer, new PacketWriter(2207) };
                }
            }
        }

        // kind is 0 here even when serial is 100, unlike the single-argument constructor.
        this.kind = 0;
        this.serial = serial;

        ByteArrayOutputStream tmp_bos = new ByteArrayOutputStream();
        try {

            tmp_bos.write("{".getBytes()[0]);

            // Same field framing as the single-writer constructor, applied to each writer in list
            // order.
            for (int i = 0; i < writers.length; i++) {
                tmp_bos.write(writers[i].getId() & 0xFF);
                tmp_bos.write(writers[i].getId() >>> 8 & 0xFF);

                // 加密字段
                if (writers[i].getId() == 2942 || writers[i].getId() == 2944 || writers[i].getId() == 2933 || writers[i].getId() == 2951) {
                    tmp_bos.write(2);
                } else {
                    tmp_bos.write(0);
                }
                tmp_bos.write(0);

                tmp_bos.write(writers[i].toByteArray().length & 0xFF);
                tmp_bos.write(writers[i].toByteArray().length >>> 8 & 0xFF);

                tmp_bos.write(writers[i].toByteArray());

                if (i < writers.length - 1) {
                    tmp_bos.write(":".getBytes()[0]);
                }
            }
            tmp_bos.write("}".getBytes()[0]);
        } catch (Exception e) {
        }

        data = tmp_bos.toByteArray();
        try {
            tmp_bos.close();
        } catch (IOException e) {
        }
    }

    public RequestPacket(PacketWriter[] writers, int serial) {
        this.tag = -1369;
        // Same extras as the single-writer form, but the tail is filled from the end, so the order
        // differs. Two writers with a session and serial 1001 give 2925, w0, w1, 2952, 2946, 2207.
        // Without a session and with serial under 1000 they give w0, w1, 2207. The caller's array
        // is not modified; a larger copy replaces the local reference.
        if (Globals.sessionId != 0) {
            if (serial >= 1000) {
                // Four extra slots: 2925 at the front, and 2952, 2946 and 2207 at the end.
                PacketWriter[] new_writers = new PacketWriter[writers.length + 4];
                new_writers[0] = new PacketWriter(2925);
                new_writers[0].writeLong(Globals.sessionId);
                for (int j = 0; j < writers.length; j++) {
                    new_writers[j + 1] = writers[j];
                }
                // Slots are counted back from the end, so they land after all caller writers
                // whatever writers.length is.
                new_writers[new_writers.length - 1] = new PacketWriter(2207);
                new_writers[new_writers.length - 2] = new PacketWriter(2946);
                new_writers[new_writers.length - 2].writeInt(Globals.field2946Value);
                new_writers[new_writers.length - 3] = new PacketWriter(2952);
                new_writers[new_writers.length - 3].writeInt(Globals.field2952Value);

                writers = new_writers;
            } else {

                PacketWriter sessionWriter = new PacketWriter(2925);
                sessionWriter.writeLong(Globals.sessionId);

                PacketWriter tmp_writer_list[] = new PacketWriter[writers.length + 2];
                tmp_writer_list[0] = sessionWriter;
                for (int j = 0; j < writers.length; j++) {
                    tmp_writer_list[j + 1] = writers[j];
                }
                tmp_writer_list[tmp_writer_list.length - 1] = new PacketWriter(2207);

                writers = tmp_writer_list;
            }
        } else {

            if (serial >= 1000) {
                // Three extra slots: there is no session field, so caller writers start at index
                // 0.
                PacketWriter new_writers[] = new PacketWriter[writers.length + 3];
                for (int j = 0; j < writers.length; j++) {
                    new_writers[j] = writers[j];
                }
                new_writers[new_writers.length - 1] = new PacketWriter(2207);
                new_writers[new_writers.length - 2] = new PacketWriter(2946);
                new_writers[new_writers.length - 2].writeInt(Globals.field2946Value);
                new_writers[new_writers.length - 3] = new PacketWriter(2952);
                new_writers[new_writers.length - 3].writeInt(Globals.field2952Value);
                writers = new_writers;
            } else {
                // One extra slot, for the empty 2207 field.
                PacketWriter tmp_writer_list[] = new PacketWriter[writers.length + 1];
                for (int j = 0; j < writers.length; j++) {
                    tmp_writer_list[j] = writers[j];
                }
                tmp_writer_list[tmp_writer_list.length - 1] = new PacketWriter(2207);

                writers = tmp_writer_list;
            }
        }

        this.kind = 0;
        this.serial = serial;

        ByteArrayOutputStream tmp_bos = new ByteArrayOutputStream();
        try {
            // Same framing as the other field constructors; the output depends only on the final
            // order of writers.
            tmp_bos.write("{".getBytes()[0]);

            for (int i = 0; i < writers.length; i++) {
                tmp_bos.write(writers[i].getId() & 0xFF);
                tmp_bos.write(writers[i].getId() >>> 8 & 0xFF);

                if (writers[i].getId() == 2942 || writers[i].getId() == 2944 || writers[i].getId() == 2933 || writers[i].getId() == 2951) {
                    tmp_bos.write(2);
                } else {
                    tmp_bos.write(0);
                }
                tmp_bos.write(0);

                tmp_bos.write(writers[i].toByteArray().length & 0xFF);
                tmp_bos.write(writers[i].toByteArray().length >>> 8 & 0xFF);

                tmp_bos.write(writers[i].toByteArray());

                if (i < writers.length - 1) {
                    tmp_bos.write(":".getBytes()[0]);
                }
            }

            tmp_bos.write("}".getBytes()[0]);

        } catch (Exception e) {
        }

        data = tmp_bos.toByteArray();
        try {
            tmp_bos.close();
        } catch (IOException e) {
        }
    }

    /** for trade kind = 1 */
    public RequestPacket(TradeBlock[] groups, int funcId, int serial) {
        this.tag = -1369;
        this.kind = 1;
        this.funcId = funcId;
        this.serial = serial;
        // TradeBlock.encode supplies the whole body; no braces or Globals fields are added here.
        this.data = TradeBlock.encode(groups);
    }

    /** kind = 2 */
    public RequestPacket(PacketFrame[] frames, int funcId, int serial) {
        this.tag = -1369;
        kind = 2;
        this.funcId = funcId;
        this.serial = serial;
        try {
            // If PacketFrame.encode throws, the stack trace is printed and data stays null.
            data = PacketFrame.encode(frames);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** kind = 3, 不带数据 */
    public RequestPacket(String userid, int funcId, int serial) {
        this.tag = -1369;
        // Only text, funcId and serial carry content, and getData returns null for this kind.
        this.kind = 3;
        this.text = userid;
        this.funcId = funcId;
        this.serial = serial;
    }

    public final byte[] getData() {
        // Returns the internal array rather than a copy, so changes made by a caller alter this
        // packet's body.
        return this.data;
    }

}
