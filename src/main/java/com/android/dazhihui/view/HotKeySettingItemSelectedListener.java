/*
 * Keeps the hot-key screen's selected position in step with the list's current selection, for
 * example when the selection moves without a tap.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击项选择监听器
 */
final class HotKeySettingItemSelectedListener implements
		AdapterView.OnItemSelectedListener {
	final HotKeySettingScreen hotKeySettingScreen;

	HotKeySettingItemSelectedListener(HotKeySettingScreen hotKeySettingScreen) {
		this.hotKeySettingScreen = hotKeySettingScreen;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		hotKeySettingScreen.selectedPosition = position;
	}

	/**
	 * When the selection is lost, selectedPosition keeps its last value.
	 */
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
