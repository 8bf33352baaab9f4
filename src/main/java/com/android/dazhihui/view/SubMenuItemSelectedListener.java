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

	public final void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		((SubMenuViewHolder) arg1.getTag()).titleText.setTextColor(Color.WHITE);
		subMenu.selectedIndex = arg2;
	}

	public final void onNothingSelected(AdapterView<?> arg0) {
		subMenu.selectedIndex = -1;
	}
}
