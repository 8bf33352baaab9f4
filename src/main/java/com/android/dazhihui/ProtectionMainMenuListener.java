/*
 * Dialog click handler that resets AppUtils state, asks the current WindowsManager screen to show
 * the main menu, then finishes that screen and the ProtectionActivity.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

import com.android.dazhihui.util.AppUtils;
import com.android.dazhihui.view.MainMenuScreen;

final class ProtectionMainMenuListener implements DialogInterface.OnClickListener {
	final ProtectionActivity activity;

	ProtectionMainMenuListener(ProtectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AppUtils.reset();
		WindowsManager.getCurrent().showScreen(MainMenuScreen.class);
		WindowsManager.getCurrent().finish();
		this.activity.finish();
	}
}
