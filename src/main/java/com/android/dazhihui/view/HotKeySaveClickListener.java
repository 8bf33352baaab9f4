/*
 * Confirm button listener: every click saves through HotKeySettingScreen.save, which also closes
 * the screen.
 */
package com.android.dazhihui.view;

import android.view.View;

/**
 * 确定按钮: 保存栏目设置
 */
final class HotKeySaveClickListener implements View.OnClickListener {
	final HotKeySettingScreen hotKeySettingScreen;

	HotKeySaveClickListener(HotKeySettingScreen hotKeySettingScreen) {
		this.hotKeySettingScreen = hotKeySettingScreen;
	}

	public final void onClick(View v) {
		hotKeySettingScreen.save();
	}
}
