/*
 * Static registry of column titles and field keys for each cash-product query function, filled
 * through register and read by the query screens. start opens those screens through CashBaoQuery.
 */
package com.android.dazhihui.trade.f;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.trade.business.CashBaoQuery;

/**
 * 现金宝各查询的栏目 (列标题和字段), 由登录应答下发.
 */
public final class CashBaoLauncher {
	/**
	 * Each titles/keys pair belongs to the function number in its name and stays null until
	 * register receives that number.
	 */
	public static String[] titles12292;
	public static String[] keys12292;
	public static String[] titles12294;
	public static String[] keys12294;
	public static String[] titles12298;
	public static String[] keys12298;
	public static String[] titles12300;
	public static String[] keys12300;
	public static String[] titles12302;
	public static String[] keys12302;
	public static String[] titles12310;
	public static String[] keys12310;
	public static String[] titles12314;
	public static String[] keys12314;
	public static String[] titles12316;
	public static String[] keys12316;
	public static String[] titles12318;
	public static String[] keys12318;
	public static String[] titles12376;
	public static String[] keys12376;
	public static String[] titles12382;
	public static String[] keys12382;

	public static String functionId(int id) {
		// Turns a function number into the string form that request codes use.
		return String.valueOf(id);
	}

	/** 打开现金宝的查询界面 CashBaoQuirys: 功能号 mark, 标题 name */
	public static void start(WindowsManager menu, int mark, String name) {
		CashBaoQuery.open(menu, mark, name);
	}

	/**
	 * Registering the same number again overwrites the earlier pair; the arrays are stored by
	 * reference.
	 */
	public static void register(String code, String[] titles, String[] keys) {
		// Integer.parseInt throws NumberFormatException when the code is not numeric.
		switch (Integer.parseInt(code)) {
		case 12292:
			titles12292 = titles;
			keys12292 = keys;
			break;
		case 12294:
			titles12294 = titles;
			keys12294 = keys;
			break;
		case 12298:
			titles12298 = titles;
			keys12298 = keys;
			break;
		case 12300:
			titles12300 = titles;
			keys12300 = keys;
			break;
		case 12302:
			titles12302 = titles;
			keys12302 = keys;
			break;
		case 12310:
			titles12310 = titles;
			keys12310 = keys;
			break;
		case 12314:
			titles12314 = titles;
			keys12314 = keys;
			break;
		case 12316:
			titles12316 = titles;
			keys12316 = keys;
			break;
		case 12318:
			titles12318 = titles;
			keys12318 = keys;
			break;
		case 12376:
			titles12376 = titles;
			keys12376 = keys;
			break;
		case 12382:
			titles12382 = titles;
			keys12382 = keys;
			break;
		// Unlisted function numbers are ignored, so a new query needs its own pair of fields and
		// its own case here.
		default:
			break;
		}
	}
}
