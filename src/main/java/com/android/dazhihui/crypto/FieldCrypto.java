/*
 * Recovers encrypted reply fields by XOR with a one-byte key per field number. XOR is its own
 * inverse, so the same call also encodes.
 */
package com.android.dazhihui.crypto;

/**
 * 解开应答里属性为 2 的加密字段 (2942, 2944, 2933): 每个字节与字段号的低字节异或.
 */
public final class FieldCrypto {
	/**
	 * Returns a new array the same length as the input, and the input is left unchanged.
	 */
	private static byte[] decode(byte[] data, int key) {
		byte[] out = new byte[data.length];
		for (int i = 0; i < data.length; i++) {
			out[i] = (byte) (data[i] ^ key);
		}
		return out;
	}

	public static byte[] decodeField2942(byte[] data) {
		// For example, 2942 & 0xFF gives key 126, 2944 gives 128, and 2933 gives 117.
		return decode(data, 2942 & 0xFF);
	}

	public static byte[] decodeField2944(byte[] data) {
		return decode(data, 2944 & 0xFF);
	}

	public static byte[] decodeField2933(byte[] data) {
		return decode(data, 2933 & 0xFF);
	}
}
