package com.android.dazhihui.view;

import android.view.View;

final class MineStockMoveDownListener implements
		android.view.View.OnClickListener {
	final MineStockListAdapter adapter;
	private final MineStockHolder holder;

	MineStockMoveDownListener(MineStockListAdapter minestocklistadapter,
			MineStockHolder minestockholder) {
		adapter = minestocklistadapter;
		holder = minestockholder;
	}

	public final void onClick(View view) {
		int i = adapter.indexOfCode(holder.nameView.getText().toString());
		adapter.moveDown(i);
	}
}
