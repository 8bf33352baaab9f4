/*
 * One button alternates between two actions, chosen by its current caption. On "全选" it checks
 * every row and changes the caption to "反选"; on any other caption it inverts every row and changes
 * it back.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.Button;

/**
 * 反选监听器
 */
final class HotKeySelectAllListener implements View.OnClickListener {
	final HotKeySettingScreen hotKeySettingScreen;
	private final Button toggleButton;

	HotKeySelectAllListener(HotKeySettingScreen hotKeySettingScreen,
			Button toggleButton) {
		this.hotKeySettingScreen = hotKeySettingScreen;
		this.toggleButton = toggleButton;
	}

	public final void onClick(View arg0) {
		if (toggleButton.getText().toString().equals("全选")) {
			hotKeySettingScreen.listAdapter.selectAll();
			toggleButton.setText("反选");
		} else {
			hotKeySettingScreen.listAdapter.invertSelection();
			toggleButton.setText("全选");
		}
		// The list is redrawn in both branches, since both change the adapter's checked array.
		hotKeySettingScreen.listAdapter.notifyDataSetChanged();
	}
}
