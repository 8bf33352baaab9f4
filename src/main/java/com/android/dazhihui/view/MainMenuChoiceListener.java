/*
 * Records which item of a single-choice settings dialog was tapped on the main menu screen.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

/**
 * 设置对话框里点选一项: 记下所选 (从 1 起, -1 为未选)
 */
final class MainMenuChoiceListener implements DialogInterface.OnClickListener {
	final MainMenuScreen mainMenu;

	MainMenuChoiceListener(MainMenuScreen mainMenu) {
		this.mainMenu = mainMenu;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// Stored 1-based, so tapping the first item (which 0) gives 1.
		this.mainMenu.selectedIndex = which + 1;
	}
}
