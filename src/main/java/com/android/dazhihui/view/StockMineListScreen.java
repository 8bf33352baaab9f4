package com.android.dazhihui.view;

import com.android.dazhihui.AppState;
import com.android.dazhihui.WindowsManager;

/**
 * 我的自选.
 */
public class StockMineListScreen extends WindowsManager {
	public final void prepareMineListHotKeys() {
		if (AppState.mineListHotKeys == null) {
			HotKeySettingScreen.loadHotKeys(this, 2);
		}
	}
}
