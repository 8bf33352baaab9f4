/*
 * When the clear option is confirmed, empties the app's cached stock codes and names. It then
 * clears the general cache and the session through AppUtils; which button index was clicked is not
 * used.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

import java.util.Vector;

import com.android.dazhihui.AppState;
import com.android.dazhihui.util.AppUtils;

/**
 * 清空监听器
 */
final class MainMenuClearListener implements DialogInterface.OnClickListener {
	final MainMenuScreen mainMenu;

	MainMenuClearListener(MainMenuScreen mainMenu) {
		this.mainMenu = mainMenu;
	}

	public final void onClick(DialogInterface dlg, int index) {
		// The fields get new empty vectors, not cleared ones, so any other holder of the old
		// vectors still sees the old contents.
		AppState.cachedCodes = new Vector<>();
		AppState.cachedNames = new Vector<>();
		AppUtils.clearCache();
		AppUtils.clearSession();
	}
}
