/*
 * Caches the three column text views of one detail table row so that
 * StockDetailTableAdapter.getView can reuse recycled rows.
 */
package com.android.dazhihui.view;

import android.widget.TextView;

final class StockDetailTableHolder {
	final StockDetailTableAdapter adapter;
	TextView column1View;
	TextView column2View;
	TextView column3View;

	StockDetailTableHolder(StockDetailTableAdapter stockdetailtableadapter) {
		adapter = stockdetailtableadapter;
	}
}
