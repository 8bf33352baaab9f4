/*
 * Tracks which sub-menu row is selected, storing its index in the sub-menu, and sets that row's
 * title colour to white. When nothing is selected the index is set to -1.
 */
package com.android.dazhihui.view;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

/**
 * 功能列表选择监听器
 */
final class SubMenuItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final SubMenuScreen subMenu;

	SubMenuItemSelectedListener(SubMenuScreen subMenu) {
		this.subMenu = subMenu;
	}

	/**
	 * The view's tag must be the SubMenuViewHolder set by SubMenuListAdapter.getView, or the cast
	 * fails.
	 */
	public final void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		((SubMenuViewHolder) view.getTag()).titleText.setTextColor(Color.WHITE);
		subMenu.selectedIndex = position;
	}

	public final void onNothingSelected(AdapterView<?> parent) {
		// -1 is the no-selection value that the menu code compares selectedIndex against.
		subMenu.selectedIndex = -1;
	}
}
