/*
 * Dialog button handler for the shortcut settings screen that takes no action when clicked; it
 * never reads the screen it holds.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

final class ShortCutDialogCancelListener implements
		DialogInterface.OnClickListener {
	final ShortCutSettingScreen screen;

	ShortCutDialogCancelListener(ShortCutSettingScreen shortcutsettingscreen) {
		screen = shortcutsettingscreen;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
}
