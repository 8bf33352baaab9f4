/*
 * Futures list whose row clicks go through FutruesItemClickListener, which calls selectItem;
 * selectItem opens the row the same way the base list does.
 */
package com.android.dazhihui.view;

import android.widget.AdapterView;

/**
 * 股指期货 (4100), 点一项打开该合约.
 */
public class FutruesScreen extends StockListScreen {
	int selectedItem = -1;

	@Override
	final AdapterView.OnItemClickListener rowListener() {
		return new FutruesItemClickListener(this);
	}

	final void selectItem(int position) {
		openRow(position);
	}
}
