/*
 * Caches the views of one own-stock list row, so MineStockListAdapter.getView can rebind a
 * recycled row without searching its view tree again.
 */
package com.android.dazhihui.view;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class MineStockHolder {
	final MineStockListAdapter adapter;
	Button deleteButton;
	TextView codeView;
	TextView nameView;
	ImageView upView;
	ImageView downView;

	MineStockHolder(MineStockListAdapter adapter) {
		this.adapter = adapter;
	}
}
