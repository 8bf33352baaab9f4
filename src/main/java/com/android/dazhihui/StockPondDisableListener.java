/*
 * Dialog click handler that turns the stock pond warning off in AppState and in the saved
 * STOCKPOND_WARN setting, closes the current screen if it is a StockPondScreen, then finishes
 * ProtectionActivity.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

import com.android.dazhihui.db.SettingsDatabase;
import com.android.dazhihui.view.StockPondScreen;

final class StockPondDisableListener implements DialogInterface.OnClickListener {
	final ProtectionActivity activity;

	StockPondDisableListener(ProtectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AppState.stockPondWarnState = 0;
		SettingsDatabase settings = new SettingsDatabase(activity);
		settings.saveInt("STOCKPOND_WARN", 0);
		// Closed right after the single write.
		settings.close();
		if (ProtectionActivity.windowsManager instanceof StockPondScreen)
			ProtectionActivity.windowsManager.finish();
		this.activity.finish();
	}
}
