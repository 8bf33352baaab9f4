/*
 * Dialog click handler that acts on its constructor type: 5 opens the main menu, 10 or 11 print a
 * console message, 7 or 25 finish the shared windowsManager screen, and any other type does
 * nothing extra.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

import com.android.dazhihui.util.DrawUtils;
import com.android.dazhihui.view.MainMenuScreen;

final class ProtectionTypeListener implements DialogInterface.OnClickListener {
	final ProtectionActivity activity;
	private final int type;

	ProtectionTypeListener(ProtectionActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (this.type == 5) {
			DrawUtils.startActivity(activity, MainMenuScreen.class);
		} else if (this.type != 10 && this.type != 11) {
			if (this.type == 7 || this.type == 25) {
				ProtectionActivity.windowsManager.finish();
			}
		} else {
			System.out.println("账户异常");
		}
		// Reached for every type.
		this.activity.finish();
	}
}
