/*
 * Saves the shortcut selection only when exactly four boxes are checked: more than four shows
 * dialog 0 and fewer shows dialog 1. With four, the checked ids are copied as strings into
 * AppState.shortCutChoices, stored under SHORTCUT_CHOICE, and the screen finishes.
 */
package com.android.dazhihui.view;

import android.view.View;

import com.android.dazhihui.AppState;
import com.android.dazhihui.db.SettingsDatabase;

final class ShortCutSaveClickListener implements
		View.OnClickListener {
	final ShortCutSettingScreen screen;

	ShortCutSaveClickListener(ShortCutSettingScreen shortcutsettingscreen) {
		screen = shortcutsettingscreen;
	}

	public final void onClick(View v) {
		int count = screen.GetChecked();
		if (count > 4) {
			screen.showDialog(0);
		} else if (count < 4) {
			screen.showDialog(1);
		} else {
			for (int j = 0; j < count; j++)
				AppState.shortCutChoices[j] = String.valueOf(screen.tempCheckBoxId[j]);

			SettingsDatabase db = new SettingsDatabase(screen);
			db.saveStringArray("SHORTCUT_CHOICE", AppState.shortCutChoices);
			db.close();
			screen.finish();
		}
	}
}
