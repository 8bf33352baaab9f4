/*
 * Forwards a tap on a search result row to SearchStockScreen.selectItem with the row position; the
 * row id is not used.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.AdapterView;

final class SearchItemClickListener implements
		AdapterView.OnItemClickListener {
	final SearchStockScreen screen;

	SearchItemClickListener(SearchStockScreen searchstockscreen) {
		screen = searchstockscreen;
	}

	public final void onItemClick(AdapterView parent, View v, int position,
			long id) {
		screen.selectItem(position);
	}
}
