/*
 * Moves an own-stock row up one place, finding its current index from the key shown in the row's
 * code view when it is clicked.
 */
package com.android.dazhihui.view;

import android.view.View;

final class MineStockMoveUpListener implements
		View.OnClickListener {
	final MineStockListAdapter adapter;
	private final MineStockHolder holder;

	MineStockMoveUpListener(MineStockListAdapter adapter,
			MineStockHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	public final void onClick(View view) {
		int index = adapter.indexOfCode(holder.codeView.getText().toString());
		adapter.moveUp(index);
	}
}
