/*
 * Records the second check box's state in the main menu's flag array. The value is inverted:
 * checked stores 0 and unchecked stores 1.
 */
package com.android.dazhihui.view;

import android.widget.CompoundButton;

final class MainMenuSecondCheckListener implements
		CompoundButton.OnCheckedChangeListener {
	final MainMenuScreen mainMenu;

	MainMenuSecondCheckListener(MainMenuScreen mainMenu) {
		this.mainMenu = mainMenu;
	}

	public final void onCheckedChanged(CompoundButton btn, boolean checked) {
		// Index 2 is this box's slot, and MainMenuFirstCheckListener owns slot 1. Both are saved
		// together by option 5.
		this.mainMenu.menuFlags[2] = ((byte) (checked ? 0 : 1));
	}
}
