/*
 * Holds static helpers shared by the screens: debug-gated logging, string parsing of addresses and
 * stock codes, and permission checks against the AppState.limits bitmask. It also opens pages in
 * the app's or the system browser and keeps the favourites vector AppState.mineStocks, persisted
 * through SettingsDatabase. Teardown is chained: exitApp saves and closes AppState.dataProvider,
 * then cleanup runs reset, which is TradeMenu.resetTradeState. cleanup then zeroes
 * Globals.sessionId and closes the quote session, and only then is the process killed.
 */
package com.android.dazhihui.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.android.dazhihui.AppState;
import com.android.dazhihui.Globals;
import com.android.dazhihui.WarnActivity;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.db.SettingsDatabase;
import com.android.dazhihui.trade.TradeMenu;
import com.android.dazhihui.trade.codec.TradeSession;
import com.android.dazhihui.view.BrowserScreen;

/**
 * 公用工具: 日志, 地址解析.
 */
public final class AppUtils {
	private static final String TAG = "dzh";

	public static void log(String message) {
		// Debug output appears only while AppState.debugEnabled is set; logError logs
		// unconditionally.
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
		// Splits on the last colon, so "a:b:8080" gives {"a:b", "8080"}. An address with no colon
		// makes lastIndexOf return -1, and substring(0, -1) throws.
		int index = address.lastIndexOf(':');
		return new String[] { address.substring(0, index), address.substring(index + 1) };
	}

	/** null 变为空串 */
	public static String convert(String text) {
		return text == null ? "" : text;
	}

	/** 权限位 right 在 AppState.limits 中打开时返回 true, 否则提示注册 (WarnActivity 27) */
	public static boolean hasPermission(int right, WindowsManager screen) {
		// >> binds tighter than &, so this tests bit right of limits: right 3 with limits 8
		// (binary 1000) gives 1 and returns true.
		if ((AppState.limits >> right & 1) != 0) {
			return true;
		}
		WarnActivity.init(screen);
		Intent intent = new Intent(screen, WarnActivity.class);
		intent.putExtra("type", 27);
		screen.startActivity(intent);
		// On false, the warning activity has already been started, so callers only need to stop
		// their own action.
		return false;
	}

	public static boolean checkPermission(int right, WindowsManager screen) {
		return hasPermission(right, screen);
	}

	public static boolean checkAccess(int right, WindowsManager screen) {
		return hasPermission(right, screen);
	}

	/** 在内置浏览器中打开网页 */
	public static void openBrowser(WindowsManager screen, String title, String url, String home) {
		Bundle bundle = new Bundle();
		// The url travels as the "nexturl" extra, which BrowserScreen loads in place of its home
		// page.
		bundle.putString("nexturl", url);
		screen.showScreenWithExtras(BrowserScreen.class, bundle);
	}

	public static void clearCache() {
		SettingsDatabase settings = new SettingsDatabase(WindowsManager.getInstance());
		// Both cached lists are overwritten with empty strings rather than removed.
		settings.saveString("CACHED_CODES", "");
		settings.saveString("CACHED_NAMES", "");
		settings.close();
	}

	/** 退出交易会话 */
	public static void clearSession() {
		TradeSession.clear();
	}

	/** 退出交易, 清除交易状态 */
	public static void reset() {
		TradeMenu.resetTradeState();
	}

	/** 连接中断或退出前: 清除交易状态和行情会话 */
	public static void cleanup() {
		// Trade state is reset first, then the quote session id is zeroed and the quote connection
		// closed.
		reset();
		Globals.sessionId = 0;
		WindowsManager.closeQuote();
	}

	/** 用系统浏览器打开网页 */
	public static void openUrl(WindowsManager screen, String title, String url, String home) {
		screen.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/** 加入我的自选: 已在其中或已满 100 只时不加, 返回 false */
	public static boolean addStockToMine(String code) {
		// Duplicates are refused and the list is capped at 100 entries. Only the in-memory vector
		// changes; saveMineStocks is what persists it.
		if (AppState.mineStocks.contains(code) || AppState.mineStocks.size() >= 100) {
			return false;
		}
		AppState.mineStocks.addElement(code);
		return true;
	}

	public static void removeStockFromMine(String code) {
		AppState.mineStocks.removeElement(code);
		// Removal is persisted at once by rewriting the whole list.
		saveMineStocks();
	}

	public static void saveMineStocks() {
		SettingsDatabase settings = new SettingsDatabase(WindowsManager.getInstance());
		String[] codes = new String[AppState.mineStocks.size()];
		// copyInto fills the array in vector order, so the saved order is the display order.
		AppState.mineStocks.copyInto(codes);
		settings.saveStringArray("MINE_STOCKS", codes);
		settings.close();
	}

	/** 去掉市场前缀: SH600000 -> 600000 */
	public static String formatCode(String code) {
		// Only the first character is tested, yet two are dropped: "X12345" becomes "2345", and
		// "SH" (length 2) comes back unchanged.
		return code.length() > 2 && Character.isLetter(code.charAt(0)) ? code.substring(2) : code;
	}

	public static String dateToString(int date) {
		return DrawUtil.formatDate(date);
	}

	/** 第 index 个注册短信的服务号 */
	public static String getSmsNumber(int index) {
		// Index 2 gives "1069" followed by 8002, that is "10698002".
		return "1069" + (8000 + index);
	}

	/** 保存数据后结束程序 */
	public static void exitApp() {
		AppState.dataProvider.save();
		AppState.dataProvider.close();
		cleanup();
		// Must come last: nothing after killProcess runs, so saving and closing happen before it.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
