/*
 * Packs trade payloads into frames and splits responses back into frames. encode encrypts each
 * body with the static session key once applyKey has set it, stamps the next serial and length,
 * and writes the CRC last. decode walks back-to-back frames and decrypts those whose flag byte is
 * 1. sessionKey and serial are static and shared by every encode and decode. reset clears both,
 * and applyKey sets both after key exchange.
 */
package com.android.dazhihui.trade.codec;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Vector;

/**
 * 交易报文的一帧: 22 字节帧头加正文.
 * 帧头 (小端): 0-3 CRC32 (覆盖第 4 字节起的全部), 4 帧类型 (13 为密钥交换), 5 正文是否加密,
 * 6-9 流水号, 10-17 保留, 18-21 正文长度. 密钥交换完成后, 其余帧的正文用会话密钥加密.
 */
public final class PacketFrame {
	public static final int HEADER_LENGTH = 22;
	public static final int TYPE_DATA = 0;
	public static final int TYPE_KEY = 13;
	/**
	 * null until applyKey, and again after reset. While it is null, encode sends every body
	 * unencrypted.
	 */
	private static byte[] sessionKey = null;
	private static int serial = 0;
	private final int type;
	private final byte[] payload;

	public PacketFrame(byte[] payload) {
		this(TYPE_DATA, payload);
	}

	public PacketFrame(int type, byte[] payload) {
		this.type = type;
		this.payload = payload;
	}

	public final int getType() {
		return type;
	}

	public final byte[] getPayload() {
		return payload;
	}

	public final byte[] getData() {
		return payload;
	}

	public static byte[] encode(PacketFrame[] frames) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < frames.length; i++) {
			// Key-exchange frames are sent unencrypted even when a session key is set.
			boolean encrypted = sessionKey != null && frames[i].type != TYPE_KEY;
			byte[] body = encrypted ? ByteCipher.encrypt(frames[i].payload, sessionKey) : frames[i].payload;
			byte[] frame = new byte[HEADER_LENGTH + body.length];
			frame[4] = (byte) frames[i].type;
			frame[5] = (byte) (encrypted ? 1 : 0);
			// Each frame takes its own serial. After applyKey(k, 100), encoding three frames
			// stamps 101, 102 and 103.
			writeInt(frame, 6, nextSerial());
			writeInt(frame, 18, body.length);
			System.arraycopy(body, 0, frame, HEADER_LENGTH, body.length);
			// The CRC covers byte 4 to the end of the frame, so the type, flag, serial, length and
			// body must all be written before it.
			writeInt(frame, 0, Crc32.crc32(Arrays.copyOfRange(frame, 4, frame.length)));
			out.write(frame, 0, frame.length);
		}
		return out.toByteArray();
	}

	public static PacketFrame[] decode(byte[] data) {
		Vector frames = new Vector();
		int offset = 0;
		// Stops when fewer than 22 bytes remain, so a trailing partial header is dropped. Null
		// data gives an empty array.
		while (data != null && offset + HEADER_LENGTH <= data.length) {
			int length = readInt(data, offset + 18);
			byte[] body = Arrays.copyOfRange(data, offset + HEADER_LENGTH, offset + HEADER_LENGTH + length);
			if (data[offset + 5] == 1) {
				// Uses whatever session key is current, so responses must be decoded under the
				// same key state they were sent with.
				body = ByteCipher.decrypt(body, sessionKey);
			}
			frames.addElement(new PacketFrame(data[offset + 4], body));
			offset += HEADER_LENGTH + length;
		}
		PacketFrame[] result = new PacketFrame[frames.size()];
		frames.copyInto(result);
		return result;
	}

	/**
	 * Little-endian: 0x01020304 is written as 04 03 02 01.
	 */
	static void writeInt(byte[] data, int offset, int value) {
		for (int i = 0; i < 4; i++) {
			data[offset + i] = (byte) (value >>> (8 * i));
		}
	}

	static int readInt(byte[] data, int offset) {
		// Each byte is masked with 0xFF so that sign extension of negative bytes cannot spill into
		// higher bits.
		return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8 | (data[offset + 2] & 0xFF) << 16
				| (data[offset + 3] & 0xFF) << 24;
	}

	/** 带 2 字节长度的字符串 */
	public static byte[] encodeName(String name) {
		PacketBuffer buffer = new PacketBuffer();
		buffer.writeString(name);
		return buffer.toByteArray();
	}

	/** 客户端随机密钥, 16 字节 */
	public static byte[] newKey() {
		byte[] key = new byte[16];
		new SecureRandom().nextBytes(key);
		return key;
	}

	/**
	 * synchronized so concurrent encoders never share a serial. The pre-increment makes the first
	 * serial after reset equal to 1.
	 */
	public static synchronized int nextSerial() {
		return ++serial;
	}

	public static boolean verify(byte[] expected, byte[] actual) {
		return Arrays.equals(expected, actual);
	}

	/** 密钥交换成功: 启用会话密钥, 流水号从服务器给的值继续 */
	public static synchronized void applyKey(byte[] key, int serialNo) {
		// Set under the same lock as nextSerial, so no serial is issued between the key change and
		// the serial change.
		sessionKey = key;
		serial = serialNo;
	}

	public static synchronized void reset() {
		sessionKey = null;
		serial = 0;
	}
}
