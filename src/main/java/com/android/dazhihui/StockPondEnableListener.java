/*
 * Dialog click handler that turns the stock pond warning on in AppState and in the saved
 * STOCKPOND_WARN setting, and shows StockPondScreen when the current screen is a SubMenuScreen,
 * before finishing ProtectionActivity.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

import com.android.dazhihui.db.SettingsDatabase;
import com.android.dazhihui.view.StockPondScreen;
import com.android.dazhihui.view.SubMenuScreen;

final class StockPondEnableListener implements DialogInterface.OnClickListener {
	final ProtectionActivity activity;

	StockPondEnableListener(ProtectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AppState.stockPondWarnState = 1;
		SettingsDatabase settings = new SettingsDatabase(activity);
		settings.saveInt("STOCKPOND_WARN", 1);
		settings.close();
		// Any other screen type gets no navigation; only the setting changes.
		if (ProtectionActivity.windowsManager instanceof SubMenuScreen)
			ProtectionActivity.windowsManager.showScreen(StockPondScreen.class);
		this.activity.finish();
	}
}
