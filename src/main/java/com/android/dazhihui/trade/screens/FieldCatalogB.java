package com.android.dazhihui.trade.screens;

import java.util.Hashtable;

/**
 * 登录应答下发的查询栏目 (功能号 -> 列标题和字段), 供相关查询界面取用.
 */
public final class FieldCatalogB {
	static final Hashtable columns = new Hashtable();

	public static String functionId(int id) {
		return String.valueOf(id);
	}

	/** 功能号 code 的栏目 {标题, 字段}, 没有时 null */
	public static String[][] get(int code) {
		return (String[][]) columns.get(String.valueOf(code));
	}

	public static void register(String code, String[] titles, String[] keys) {
		columns.put(code, new String[][] { titles, keys });
	}
}
