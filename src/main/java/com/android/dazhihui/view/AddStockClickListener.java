/*
 * Adds the stock at one search row to the user's own list when its add button is tapped, saves the
 * list and marks the row as added. It then refreshes the list screen that sits just below the top
 * of AppState.windowStack, if that screen is a StockMineListScreen, and redraws the search list.
 * If the add fails while the own list already holds 100 or more codes, it opens WarnActivity with
 * type 32 instead.
 */
package com.android.dazhihui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.dazhihui.AppState;
import com.android.dazhihui.WarnActivity;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.util.AppUtils;

final class AddStockClickListener implements
		View.OnClickListener {
	final SearchResultAdapter adapter;
	private final int position;

	AddStockClickListener(SearchResultAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public final void onClick(View view) {
		String code = adapter.screen.codes[position];
		int count;
		if (AppUtils.addStockToMine(code)) {
			AppUtils.saveMineStocks();
			// SearchResultAdapter.getView reads this flag to swap the add button for the added
			// label once the list is redrawn.
			adapter.screen.addedFlags[position] = true;
			count = AppState.windowStack.size();
			if (count >= 2) {
				WindowsManager window = (WindowsManager) AppState.windowStack
						.elementAt(count - 2);
				if (window != null && (window instanceof StockMineListScreen))
					((StockMineListScreen) window).refreshList();
			}
			adapter.notifyDataSetChanged();
		} else {
			count = AppState.mineStocks.size();
			if (count >= 100) {
				Bundle bundle = new Bundle();
				bundle.putInt("type", 32);
				Intent intent = new Intent();
				intent.putExtras(bundle);
				intent.setClass(adapter.screen, WarnActivity.class);
				adapter.screen.startActivity(intent);
			}
		}
	}
}
