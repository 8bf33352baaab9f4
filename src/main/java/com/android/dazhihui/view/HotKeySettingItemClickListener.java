/*
 * Stores the position of a tapped row as the hot-key screen's selected position.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击项处理监听器
 */
final class HotKeySettingItemClickListener implements AdapterView.OnItemClickListener {
	final HotKeySettingScreen hotKeySettingScreen;

	HotKeySettingItemClickListener(HotKeySettingScreen hotKeySettingScreen) {
		this.hotKeySettingScreen = hotKeySettingScreen;
	}

	/**
	 * Only selectedPosition changes, and the row's checked state is left alone; the check box's
	 * own listener toggles that.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		hotKeySettingScreen.selectedPosition = position;
	}

}
