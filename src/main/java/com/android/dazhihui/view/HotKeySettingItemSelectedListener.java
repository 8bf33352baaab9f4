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

	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		hotKeySettingScreen.selectedPosition = arg2;
	}

	public void onNothingSelected(AdapterView<?> arg0) {
	}

}
