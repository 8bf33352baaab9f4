package com.android.dazhihui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.dazhihui.AppState;
import com.android.dazhihui.WarnActivity;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.util.AppUtils;

final class AddStockClickListener implements
		android.view.View.OnClickListener {
	final SearchResultAdapter adapter;
	private final int position;

	AddStockClickListener(SearchResultAdapter searchresultadapter, int i) {
		adapter = searchresultadapter;
		position = i;
	}

	public final void onClick(View view) {
		String s = adapter.screen.codes[position];
		int i;
		boolean flag = AppUtils.addStockToMine(s);
		if (flag) {
			AppUtils.saveMineStocks();
			adapter.screen.addedFlags[position] = true;
			i = AppState.windowStack.size();
			if (i >= 2) {
				WindowsManager window = (WindowsManager) AppState.windowStack
						.elementAt(i - 2);
				if (window != null && (window instanceof StockMineListScreen))
					((StockMineListScreen) window).refreshList();
			}
			adapter.notifyDataSetChanged();
		} else {
			i = AppState.mineStocks.size();
			if (i >= 100) {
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
