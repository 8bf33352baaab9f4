package com.norvabex.dzh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.PacketWriter;
import com.android.dazhihui.trade.codec.ByteCipher;
import com.android.dazhihui.trade.codec.Crc32;
import com.android.dazhihui.trade.codec.HashUtil;
import com.android.dazhihui.trade.codec.PacketBuffer;
import com.android.dazhihui.trade.codec.PacketFrame;
import com.android.dazhihui.trade.codec.ResultTable;

import java.io.ByteArrayInputStream;
import java.io.SequenceInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

/** 报文的规则: 行情包的读写, 交易包的 CRC, 加密, 帧, ResultTable 的解析. */
public class CodecTest {
    @After
    public void forgetKey() {
        PacketFrame.reset();
    }

    @Test
    public void crcIsTheStandardCrc32() {
        assertEquals(0xCBF43926, Crc32.crc32("123456789".getBytes(StandardCharsets.US_ASCII)));
    }

    @Test
    public void keyExchangeCheckPassesOnlyWithTheRightSecret() throws Exception {
        byte[] hashed = HashUtil.hash("challenge+secret+key".getBytes(StandardCharsets.UTF_8));
        byte[] challenge = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);
        javax.crypto.Cipher aes = javax.crypto.Cipher.getInstance("AES/ECB/NoPadding");
        aes.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(hashed, "AES"));
        byte[] salt = aes.doFinal(challenge);
        assertTrue(PacketFrame.verify(challenge, ByteCipher.encryptBlock(salt, hashed)));
        byte[] wrong = HashUtil.hash("challenge+other+key".getBytes(StandardCharsets.UTF_8));
        assertFalse(PacketFrame.verify(challenge, ByteCipher.encryptBlock(salt, wrong)));
    }

    @Test
    public void framesRoundTripPlainAndUnderTheSessionKey() {
        byte[] text = new ResultTable("11100").withField("1016", "10001").encode();
        PacketFrame[] plain = PacketFrame.decode(PacketFrame.encode(new PacketFrame[] { new PacketFrame(text), new PacketFrame(13, text) }));
        assertEquals(2, plain.length);
        assertEquals(13, plain[1].getType());
        PacketFrame.applyKey(HashUtil.hash(text), 100);
        byte[] wire = PacketFrame.encode(new PacketFrame[] { new PacketFrame(text) });
        assertEquals(1, wire[5]);
        assertEquals(101, wire[6]);
        assertArrayEquals(text, PacketFrame.decode(wire)[0].getPayload());
    }

    @Test
    public void resultTableSplitsHeaderAndRowsAtEach21000() {
        ResultTable reply = ResultTable.parse(PacketBuffer.encodeString(
                "21000=12010\u000121008=0\u000132003=1\u000121000=12010\u00011021=0\u000121000=12010\u00011021=3\u0001"));
        assertTrue(reply.isOk());
        assertEquals("1", reply.get("32003"));
        assertEquals(2, reply.getRowCount());
        assertEquals("3", reply.getValue(1, "1021"));
        assertEquals(null, reply.getValue(2, "1021"));
        ResultTable error = ResultTable.parseText("21000=11100\u000121008=-1\u000121009=密码错误\u0001");
        assertFalse(error.isOk());
        assertEquals("密码错误", error.getMessage());
        assertEquals("21000=11100\u00011016=10001\u0001", new ResultTable("11100").withField("1016", "10001").getRawText());
    }

    @Test
    public void quoteFieldsAreReadWholeFromAStreamThatArrivesInParts() {
        PacketWriter writer = new PacketWriter((byte) 0);
        writer.writeString("浦发银行");
        writer.writeBytes(new byte[] { 1, 2, 3, 4 }, 0);
        writer.writeShort(7);
        byte[] wire = writer.toByteArray();
        // 网络上一次 read 只给先到的一段
        PacketReader reader = new PacketReader(new SequenceInputStream(new ByteArrayInputStream(wire, 0, 5),
                new SequenceInputStream(new ByteArrayInputStream(wire, 5, 12), new ByteArrayInputStream(wire, 17, wire.length - 17))));
        assertEquals("浦发银行", reader.readString());
        assertEquals(4, reader.readShort());
        assertArrayEquals(new byte[] { 1, 2, 3, 4 }, reader.readBytes(4));
        assertEquals(7, reader.readShort());

        // 自选股第二页从第 51 只起, 不到 51 只时是空页
        PacketWriter page = new PacketWriter((byte) 0);
        page.writeStringPage(new Vector(List.of("SH600000", "SZ000001")), 50);
        assertEquals(0, new PacketReader(page.toByteArray()).readStringVector().size());
    }
}
