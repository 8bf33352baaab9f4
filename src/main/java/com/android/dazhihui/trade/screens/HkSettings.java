/*
 * Holds four login-reply values as static strings. isAllowed returns true only when field1831 is
 * exactly "1", so null or any other value gives false.
 */
package com.android.dazhihui.trade.screens;

/**
 * 登录应答里担保品划转的设置 (1755, 1756, 1831, 1832).
 */
public final class HkSettings {
	public static String field1755;
	public static String field1756;
	public static String field1831;
	public static String field1832;

	/** 允许不经校验直接划转 */
	public static boolean isAllowed() {
		return "1".equals(field1831);
	}
}
