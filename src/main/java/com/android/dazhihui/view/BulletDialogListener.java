/*
 * Handles the bullet screen's dialog button: for warn type 10 it first stores FIRST_WARN as 1 in
 * the settings database, then passes choice 0 to the screen in every case.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

import com.android.dazhihui.db.SettingsDatabase;

final class BulletDialogListener implements
		DialogInterface.OnClickListener {
	final BulletScreen screen;

	BulletDialogListener(BulletScreen bulletscreen) {
		screen = bulletscreen;
	}

	public final void onClick(DialogInterface dialog, int which) {
		if (screen.warnType == 10) {
			SettingsDatabase settingsdatabase = new SettingsDatabase(screen);
			settingsdatabase.saveInt("FIRST_WARN", 1);
			settingsdatabase.close();
		}
		screen.handleChoice(0);
	}
}
