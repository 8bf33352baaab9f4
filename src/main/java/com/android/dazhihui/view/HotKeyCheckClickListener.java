/*
 * Toggles the stored checked flag of the row whose check box was clicked, and marks that row as
 * the selected position.
 */
package com.android.dazhihui.view;

import android.view.View;

/**
 * 多选框监听器
 */
final class HotKeyCheckClickListener implements View.OnClickListener {
	final HotKeyListAdapter adapter;
	private final HotKeyViewHolder holder;

	HotKeyCheckClickListener(HotKeyListAdapter adapter,
			HotKeyViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	public final void onClick(View v) {
		// The row is found by its label text, not by a position stored in the holder, so the
		// lookup still works after rows have been reordered.
		this.adapter.hotKeySettingScreen.selectedPosition = this.adapter
				.indexOf(this.holder.checkBox.getText().toString());
		// The checked array is kept in step with the check box, so a recycled row rebinds with the
		// state the user last set.
		this.adapter.checked[this.adapter.hotKeySettingScreen.selectedPosition] = !this.adapter.checked[this.adapter.hotKeySettingScreen.selectedPosition];
	}

}
