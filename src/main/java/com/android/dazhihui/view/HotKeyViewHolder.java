/*
 * Caches the child views of one hot-key row, so that a recycled row skips the view lookups.
 */
package com.android.dazhihui.view;

import android.widget.CheckBox;
import android.widget.ImageView;

/**
 * 缓冲类（加速滑动）
 */
final class HotKeyViewHolder {
	final HotKeyListAdapter adapter;

	HotKeyViewHolder(HotKeyListAdapter adapter) {
		this.adapter = adapter;
	}

	CheckBox checkBox;
	ImageView upArrow;
	ImageView downArrow;
}
