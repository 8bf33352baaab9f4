package com.android.dazhihui.util;

/**
 * 交易界面取字段值的小工具.
 */
public final class DateUtils {
	/** null 为 "", 其余照原样 */
	public static String toSafeString(Object value) {
		return value == null ? "" : value.toString();
	}
}
