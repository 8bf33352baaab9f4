/*
 * Renders the stock detail screen's three-column table from two parallel arrays passed in through
 * setData: values holds each row's texts and colors holds the matching text colors. Every cell
 * uses the screen's shared columnParams and the small text size from AppState.
 */
package com.android.dazhihui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.dazhihui.AppState;
import com.norvabex.dzh.R;

final class StockDetailTableAdapter  extends BaseAdapter {
	final StockDetailScreen screen;
	private LayoutInflater inflater;
	/**
	 * Both arrays stay null until setData runs, so getCount and getView need setData to have been
	 * called first.
	 */
	private String[][] values;
	private int[][] colors;

	public StockDetailTableAdapter(StockDetailScreen stockdetailscreen) {
		screen = stockdetailscreen;
		inflater = LayoutInflater.from(screen);
	}

	/**
	 * Keeps the given arrays without calling notifyDataSetChanged, so a list already on screen
	 * redraws only when that is called separately.
	 */
	public final void setData(int[][] colors, String[][] values) {
		this.colors = colors;
		this.values = values;
	}

	public final int getCount() {
		return values.length;
	}

	public final Object getItem(int position) {
		return values[position];
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View view, ViewGroup parent) {
		StockDetailTableHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.listview_ele_3, null);
			holder = new StockDetailTableHolder(this);
			holder.column1View = (TextView) view
					.findViewById(R.id.listele3_tx01);
			holder.column2View = (TextView) view
					.findViewById(R.id.listele3_tx02);
			holder.column3View = (TextView) view
					.findViewById(R.id.listele3_tx03);
			view.setTag(holder);
		} else {
			holder = (StockDetailTableHolder) view.getTag();
		}
		// Each row of values and of colors needs at least three entries; a shorter row throws
		// ArrayIndexOutOfBoundsException.
		holder.column1View.setText(values[position][0]);
		holder.column1View.setLayoutParams(screen.columnParams);
		holder.column1View.setTextColor(colors[position][0]);
		holder.column1View.setTextSize(AppState.smallTextSize);
		holder.column2View.setText(values[position][1]);
		holder.column2View.setLayoutParams(screen.columnParams);
		holder.column2View.setTextColor(colors[position][1]);
		holder.column2View.setTextSize(AppState.smallTextSize);
		holder.column3View.setText(values[position][2]);
		holder.column3View.setLayoutParams(screen.columnParams);
		holder.column3View.setTextColor(colors[position][2]);
		holder.column3View.setTextSize(AppState.smallTextSize);
		return view;
	}
}
