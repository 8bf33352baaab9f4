package com.android.dazhihui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dazhihui.util.LoadMoreAdapter;

final class StockInfoListAdapter extends LoadMoreAdapter {
	final StockInfoScreen screen;

	public StockInfoListAdapter(StockInfoScreen stockinfoscreen, ListView listview, Context context) {
		super(listview, context);
		screen = stockinfoscreen;
	}

	public final View getView(int i, View view, ViewGroup viewgroup) {
		View view1 = view;
		if (view == null)
			view1 = screen.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, viewgroup, false);
		((TextView) view1).setText(getItem(i).toString());
		return view1;
	}
}
