package com.android.dazhihui.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

final class SearchTextWatcher implements TextWatcher {
	final SearchStockScreen screen;

	SearchTextWatcher(SearchStockScreen searchstockscreen) {
		screen = searchstockscreen;
	}

	public final void afterTextChanged(Editable arg0) {
		Log.w(screen.logTag, "afterTextChanged");
		screen.searchStocks();
		screen.lastSearchTime = System.currentTimeMillis();
		Log.w(screen.logTag, (new StringBuilder("mLastSearchTime = ")).append(
				screen.lastSearchTime).toString());
	}

	public final void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
		Log.w(screen.logTag, "beforeTextChanged");
	}

	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		Log.w(screen.logTag, "onTextChanged");
		screen.searchText = s;
	}
}
