/*
 * Holds the settings database used to save the recently viewed stock codes and names, and records
 * the time of the user's last action in AppState.lastActiveTime.
 */
package com.android.dazhihui;

import com.android.dazhihui.db.SettingsDatabase;

/**
 * 程序运行期间的数据提供者, 由启动界面 dzh 创建.
 */
public final class DataProvider {
	/**
	 * Null until the first save; close() relies on this to skip closing when nothing was opened.
	 */
	private SettingsDatabase database;

	/** 保存最新浏览的股票 */
	public final void save() {
		database = new SettingsDatabase(WindowsManager.current);
		// Codes and names are saved as two parallel arrays under separate keys, so their order
		// must match entry for entry.
		database.saveStringArray("CACHED_CODES", (String[]) AppState.cachedCodes.toArray(new String[0]));
		database.saveStringArray("CACHED_NAMES", (String[]) AppState.cachedNames.toArray(new String[0]));
	}

	public final void close() {
		if (database != null) {
			database.close();
		}
	}

	/** 用户有操作: 记下时间, 交易会话据此判断是否空闲超时 */
	public final void update() {
		AppState.lastActiveTime = System.currentTimeMillis();
	}
}
