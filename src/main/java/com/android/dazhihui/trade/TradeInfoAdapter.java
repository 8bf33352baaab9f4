/*
 * Adapter over a two-dimensional string array where each inner array is one listview_ele_2 row.
 * Its first and second elements fill the row's two text views. Recycled row views are reused
 * rather than inflated again, and rows with fewer than two cells show empty text for the missing
 * ones.
 */
package com.android.dazhihui.trade;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvabex.dzh.R;

/**
 * 登录提示列表: 每行第一列为标题, 第二列为内容.
 */
final class TradeInfoAdapter extends BaseAdapter {
	final TradeLoginInfo info;
	private final Context context;
	private final String[][] rows;

	TradeInfoAdapter(TradeLoginInfo info, Context context, String[][] rows) {
		this.info = info;
		this.context = context;
		this.rows = rows;
	}

	@Override
	public final int getCount() {
		// A null array gives an empty list rather than failing.
		return rows == null ? 0 : rows.length;
	}

	@Override
	public final Object getItem(int position) {
		return rows[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = View.inflate(context, R.layout.listview_ele_2, null);
		}
		String[] row = rows[position];
		((TextView) view.findViewById(R.id.listele2_tx01)).setText(row.length > 0 ? row[0] : "");
		((TextView) view.findViewById(R.id.listele2_tx02)).setText(row.length > 1 ? row[1] : "");
		return view;
	}
}
