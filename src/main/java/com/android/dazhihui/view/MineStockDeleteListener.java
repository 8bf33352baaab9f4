/*
 * Deletes an own-stock row by looking up, at click time, the key shown in the row holder's code
 * view, so it finds the row's current index even after rows were moved or recycled.
 */
package com.android.dazhihui.view;

import android.view.View;

final class MineStockDeleteListener implements
		View.OnClickListener {
	final MineStockListAdapter adapter;
	private final MineStockHolder holder;

	MineStockDeleteListener(MineStockListAdapter adapter,
			MineStockHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	public final void onClick(View view) {
		int index = adapter.indexOfCode(holder.codeView.getText().toString());
		adapter.deleteAt(index);
	}
}
