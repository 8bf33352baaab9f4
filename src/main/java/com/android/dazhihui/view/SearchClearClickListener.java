/*
 * Clears the search box by resetting the screen's stored search text, then writing that same empty
 * value into the edit field.
 */
package com.android.dazhihui.view;

import android.view.View;

final class SearchClearClickListener implements View.OnClickListener {
	final SearchStockScreen screen;

	SearchClearClickListener(SearchStockScreen searchstockscreen) {
		screen = searchstockscreen;
	}

	public final void onClick(View v) {
		screen.searchText = "";
		screen.searchEditText.setText(screen.searchText);
	}
}
