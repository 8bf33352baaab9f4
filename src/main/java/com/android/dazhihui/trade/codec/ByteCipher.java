/*
 * Wraps javax.crypto AES in ECB mode. One helper builds, initializes and runs a Cipher for a given
 * transformation, and the three public methods pick the direction and padding. Any crypto
 * exception is rethrown as a RuntimeException.
 */
package com.android.dazhihui.trade.codec;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 交易报文的加密: AES, 密钥为密钥交换得到的 16 字节摘要.
 */
public final class ByteCipher {
	private static byte[] run(int mode, String transformation, byte[] key, byte[] data) {
		try {
			Cipher cipher = Cipher.getInstance(transformation);
			cipher.init(mode, new SecretKeySpec(key, "AES"));
			return cipher.doFinal(data);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** 用 key 加密 16 字节的一块 (密钥交换的校验) */
	public static byte[] encryptBlock(byte[] block, byte[] key) {
		// With NoPadding, doFinal fails unless the block length is a multiple of 16 bytes.
		return run(Cipher.ENCRYPT_MODE, "AES/ECB/NoPadding", key, block);
	}

	public static byte[] encrypt(byte[] data, byte[] key) {
		return run(Cipher.ENCRYPT_MODE, "AES/ECB/PKCS5Padding", key, data);
	}

	public static byte[] decrypt(byte[] data, byte[] key) {
		return run(Cipher.DECRYPT_MODE, "AES/ECB/PKCS5Padding", key, data);
	}
}
