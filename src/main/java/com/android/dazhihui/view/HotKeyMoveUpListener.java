/*
 * When the row's up arrow is clicked, finds the row by its check-box label and moves it one place
 * up. It then refreshes the list so the new order is drawn.
 */
package com.android.dazhihui.view;

import android.view.View;

/**
 * 向上键监听器
 */
final class HotKeyMoveUpListener implements View.OnClickListener {
	final HotKeyListAdapter adapter;
	private final HotKeyViewHolder holder;

	HotKeyMoveUpListener(HotKeyListAdapter adapter, HotKeyViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	public final void onClick(View v) {
		this.adapter.hotKeySettingScreen.selectedPosition = this.adapter
				.indexOf(this.holder.checkBox.getText().toString());
		// selectedPosition is set on the line above and passed here; moveUp then lowers it by one
		// if the swap happens.
		this.adapter
				.moveUp(this.adapter.hotKeySettingScreen.selectedPosition);
		this.adapter.notifyDataSetChanged();
	}

}
