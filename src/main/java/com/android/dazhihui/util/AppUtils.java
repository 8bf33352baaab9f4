package com.android.dazhihui.util;

import android.util.Log;

import com.android.dazhihui.AppState;

/**
 * 公用工具: 日志, 地址解析.
 */
public final class AppUtils {
	private static final String TAG = "dzh";

	public static void log(String message) {
		if (AppState.debugEnabled) {
			Log.d(TAG, message);
		}
	}

	public static void log(String tag, String message) {
		if (AppState.debugEnabled) {
			Log.d(tag, message);
		}
	}

	public static void printLog(String message) {
		log(message);
	}

	public static void logError(String message) {
		Log.e(TAG, message);
	}

	/** "host:port" 拆成 {host, port} */
	public static String[] splitAddress(String address) {
		int index = address.lastIndexOf(':');
		return new String[] { address.substring(0, index), address.substring(index + 1) };
	}

	/** null 变为空串 */
	public static String convert(String text) {
		return text == null ? "" : text;
	}
}
