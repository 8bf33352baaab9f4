/*
 * Records the first check box's state in the main menu's flag array. The value is inverted:
 * checked stores 0 and unchecked stores 1.
 */
package com.android.dazhihui.view;

import android.widget.CompoundButton;

final class MainMenuFirstCheckListener implements
		CompoundButton.OnCheckedChangeListener {
	final MainMenuScreen mainMenu;

	MainMenuFirstCheckListener(MainMenuScreen mainMenu) {
		this.mainMenu = mainMenu;
	}

	public final void onCheckedChanged(CompoundButton btn, boolean checked) {
		// The flag is saved only when MainMenuOptionListener runs option 5.
		this.mainMenu.menuFlags[1] = ((byte) (checked ? 0 : 1));
	}
}
