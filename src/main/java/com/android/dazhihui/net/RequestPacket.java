package com.android.dazhihui.net;

import com.android.dazhihui.Globals;
import com.android.dazhihui.trade.codec.PacketFrame;
import com.android.dazhihui.trade.codec.TradeBlock;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

// 封装了基本操作: 构造出可以发送的数据
public final class RequestPacket {
    private int tag;
    private int kind;
    private byte[] data = null;
    private int version = 0;

    private int extra;
    private String text;

    public final int getTag() {
        return this.tag;
    }

    public final void setTag(int ag) {
        this.tag = ag;
    }

    public final int getVersion() {
        return this.version;
    }

    public final int getExtra() {
        return this.extra;
    }

    public final String getText() {
        return this.text;
    }

    public final int getKind() {
        return this.kind;
    }

    /** 构造不含字段的空数据包 */
    public RequestPacket(int page) {
        this.tag = -1369;
        this.kind = 0;
        this.version = page;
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

    /** 只包含一个字段, kind = 1, version = 100 */
    public RequestPacket(PacketWriter writer) {
        this.tag = -1369;
        PacketWriter[] writers = new PacketWriter[] { writer };

        this.kind = 1;
        this.version = 100;

        ByteArrayOutputStream tmp_bos = new ByteArrayOutputStream();
        try {

            tmp_bos.write("{".getBytes()[0]);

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

    public RequestPacket(PacketWriter writer, int extra) {
        this.tag = -1369;
        PacketWriter[] writers = null;
        if (extra == 100) {
            writers = new PacketWriter[] { writer };
        } else {
            if (Globals.sessionId != 0) {
                if (extra >= 1000) {
                    PacketWriter writer_101 = new PacketWriter(2925);
                    PacketWriter writer_102 = new PacketWriter(2946);
                    PacketWriter writer_103 = new PacketWriter(2952);
                    writer_101.writeLong(Globals.sessionId);
                    writer_102.writeInt(Globals.field2946Value);
                    writer_103.writeInt(Globals.field2952Value);

                    writers = new PacketWriter[5];
                    writers[0] = writer_101;
                    writers[1] = writer;
                    writers[2] = new PacketWriter(2207);
                    writers[3] = writer_102;
                    writers[4] = writer_103;
                } else {
                    PacketWriter writer_101 = new PacketWriter(2925);
                    writer_101.writeLong(Globals.sessionId);

                    writers = new PacketWriter[3];
                    writers[0] = writer_101;
                    writers[1] = writer;
                    writers[2] = new PacketWriter(2207);
                }
            } else {
                if (extra >= 1000) {
                    PacketWriter writer_101 = new PacketWriter(2946);
                    PacketWriter writer_102 = new PacketWriter(2952);
                    writer_101.writeInt(Globals.field2946Value);
                    writer_102.writeInt(Globals.field2952Value);

                    writers = new PacketWriter[4];
                    writers[0] = writer;
                    writers[1] = new PacketWriter(2207);
                    writers[2] = writer_101;
                    writers[3] = writer_102;
                } else {
                    writers = new PacketWriter[] { writer, new PacketWriter(2207) };
                }
            }
        }

        this.kind = 0;
        this.version = extra;

        ByteArrayOutputStream tmp_bos = new ByteArrayOutputStream();
        try {

            tmp_bos.write("{".getBytes()[0]);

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

    public RequestPacket(PacketWriter[] writers, int extra) {
        this.tag = -1369;
        if (Globals.sessionId != 0) {
            if (extra >= 1000) {
                PacketWriter[] new_writers = new PacketWriter[writers.length + 4];
                new_writers[0] = new PacketWriter(2925);
                new_writers[0].writeLong(Globals.sessionId);
                for (int j = 0; j < writers.length; j++) {
                    new_writers[j + 1] = writers[j];
                }
                new_writers[new_writers.length - 1] = new PacketWriter(2207);
                new_writers[new_writers.length - 2] = new PacketWriter(2946);
                new_writers[new_writers.length - 2].writeInt(Globals.field2946Value);
                new_writers[new_writers.length - 3] = new PacketWriter(2952);
                new_writers[new_writers.length - 3].writeInt(Globals.field2952Value);

                writers = new_writers;
            } else {

                PacketWriter writer_101 = new PacketWriter(2925);
                writer_101.writeLong(Globals.sessionId);

                PacketWriter tmp_writer_list[] = new PacketWriter[writers.length + 2];
                tmp_writer_list[0] = writer_101;
                for (int j = 0; j < writers.length; j++) {
                    tmp_writer_list[j + 1] = writers[j];
                }
                tmp_writer_list[tmp_writer_list.length - 1] = new PacketWriter(2207);

                writers = tmp_writer_list;
            }
        } else {

            if (extra >= 1000) {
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
                PacketWriter tmp_writer_list[] = new PacketWriter[writers.length + 1];
                for (int j = 0; j < writers.length; j++) {
                    tmp_writer_list[j] = writers[j];
                }
                tmp_writer_list[tmp_writer_list.length - 1] = new PacketWriter(2207);

                writers = tmp_writer_list;
            }
        }

        this.kind = 0;
        this.version = extra;

        ByteArrayOutputStream tmp_bos = new ByteArrayOutputStream();
        try {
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
    public RequestPacket(TradeBlock[] groups, int extra, int ver) {
        this.tag = -1369;
        this.kind = 1;
        this.extra = extra;
        this.version = ver;
        this.data = TradeBlock.encode(groups);
    }

    /** kind = 2 */
    public RequestPacket(PacketFrame[] frames, int extra, int ver) {
        this.tag = -1369;
        kind = 2;
        this.extra = extra;
        this.version = ver;
        try {
            data = PacketFrame.encode(frames);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** kind = 3, 不带数据 */
    public RequestPacket(String userid, int extra, int ver) {
        this.tag = -1369;
        this.kind = 3;
        this.text = userid;
        this.extra = extra;
        this.version = ver;
    }

    public final byte[] getData() {
        return this.data;
    }

}
