/*
 * Runs a stock search each time the search box text changes. Android calls onTextChanged before
 * afterTextChanged, so searchText already holds the new text when searchStocks runs, and the time
 * of that search is then stored in lastSearchTime.
 */
package com.android.dazhihui.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

final class SearchTextWatcher implements TextWatcher {
	final SearchStockScreen screen;

	SearchTextWatcher(SearchStockScreen searchstockscreen) {
		screen = searchstockscreen;
	}

	public final void afterTextChanged(Editable s) {
		Log.w(screen.logTag, "afterTextChanged");
		screen.searchStocks();
		screen.lastSearchTime = System.currentTimeMillis();
		Log.w(screen.logTag, "mLastSearchTime = " + screen.lastSearchTime);
	}

	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		Log.w(screen.logTag, "beforeTextChanged");
	}

	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		Log.w(screen.logTag, "onTextChanged");
		screen.searchText = s;
	}
}
