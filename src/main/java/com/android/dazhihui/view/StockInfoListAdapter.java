/*
 * Lists stock info entries in the platform's one-line list layout, reusing the given view when
 * there is one. Item data and count come from the LoadMoreAdapter base class, and each row shows
 * the toString of getItem at its position.
 */
package com.android.dazhihui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dazhihui.util.LoadMoreAdapter;

final class StockInfoListAdapter extends LoadMoreAdapter {
	final StockInfoScreen screen;

	public StockInfoListAdapter(StockInfoScreen stockInfoScreen, ListView listView, Context context) {
		super(listView, context);
		screen = stockInfoScreen;
	}

	/**
	 * The TextView cast holds because the root of android.R.layout.simple_list_item_1 is a
	 * TextView.
	 */
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (convertView == null)
			view = screen.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
		((TextView) view).setText(getItem(position).toString());
		return view;
	}
}
