/*
 * A dialog button handler that takes no action when clicked.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

final class MainMenuNoopListener implements DialogInterface.OnClickListener {
	final MainMenuScreen mainMenu;

	MainMenuNoopListener(MainMenuScreen mainMenu) {
		this.mainMenu = mainMenu;
	}

	/**
	 * Both the dialog and the button index are ignored.
	 */
	public final void onClick(DialogInterface arg0, int arg1) {
	}
}
