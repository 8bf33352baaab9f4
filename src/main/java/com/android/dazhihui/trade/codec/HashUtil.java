/*
 * Wraps MessageDigest's checked NoSuchAlgorithmException in an unchecked RuntimeException, so
 * callers need no try block.
 */
package com.android.dazhihui.trade.codec;

import java.security.MessageDigest;

/**
 * 交易密钥交换用的摘要: MD5, 16 字节.
 */
public final class HashUtil {
	public static byte[] hash(byte[] data) {
		try {
			return MessageDigest.getInstance("MD5").digest(data);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
