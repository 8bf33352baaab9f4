/*
 * When the user confirms the dialog, finishes BulletScreen with result 0. If the screen's warnType
 * is 10, it first writes FIRST_WARN = 1 to the settings database.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

import com.android.dazhihui.db.SettingsDatabase;

final class BulletAgreeListener implements DialogInterface.OnClickListener {
	final BulletScreen bulletScreen;

	BulletAgreeListener(BulletScreen bulletScreen) {
		this.bulletScreen = bulletScreen;
	}

	public final void onClick(DialogInterface dialog, int id) {
		if (bulletScreen.warnType == 10) {
			// The database helper is opened just for this write and closed straight after, so no
			// handle stays open once the screen finishes.
			SettingsDatabase settingsDb = new SettingsDatabase(bulletScreen);
			settingsDb.saveInt("FIRST_WARN", 1);
			settingsDb.close();
		}

		bulletScreen.finishWithResult(0);
	}
}
