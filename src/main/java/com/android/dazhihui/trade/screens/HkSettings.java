package com.android.dazhihui.trade.screens;

/**
 * 登录应答里担保品划转的设置 (1755, 1756, 1831, 1832).
 */
public final class HkSettings {
	public static String flagA;
	public static String flagB;
	public static String flagC;
	public static String flagD;

	/** 允许不经校验直接划转 */
	public static boolean isAllowed() {
		return "1".equals(flagC);
	}
}
