/*
 * Turns StockListScreen's parallel arrays (codes, names, values) into list rows: a name cell
 * followed by one cell per column that shownColumns returns. The row count follows codes, so names
 * and values must be at least as long. Each getView call builds a new row.
 */
package com.android.dazhihui.view;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dazhihui.AppState;

/**
 * 行情列表的行: 名称和所选栏目, 涨红跌绿.
 */
final class QuoteListAdapter extends BaseAdapter {
	final StockListScreen screen;

	QuoteListAdapter(StockListScreen screen) {
		this.screen = screen;
	}

	public final int getCount() {
		return screen.codes.length;
	}

	public final Object getItem(int position) {
		return screen.codes[position];
	}

	public final long getItemId(int position) {
		return position;
	}

	final TextView cell(String text, int color) {
		TextView cell = new TextView(screen);
		cell.setText(text);
		cell.setTextColor(color);
		cell.setTextSize(AppState.listSubTextSize);
		// Width 0 with weight 1 gives every cell in a row an equal share.
		cell.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		return cell;
	}

	/** 第 column 栏的数值: 价格为分, 涨幅为万分之一 */
	static String format(int column, int value) {
		// Columns 7 and 8 are whole numbers shown as they are; every other column is divided by
		// 100 (1234 becomes "12.34"), and column 2 gets a percent sign, giving "12.34%".
		if (column == 7 || column == 8) {
			return String.valueOf(value);
		}
		String text = String.format("%.2f", value / 100.0);
		return column == 2 ? text + "%" : text;
	}

	public final View getView(int position, View view, ViewGroup parent) {
		LinearLayout row = new LinearLayout(screen);
		int[] values = screen.values[position];
		// The sign of values[1], the change, sets the colour: red up, green down, white flat.
		int color = values[1] > 0 ? 0xFFFF0000 : values[1] < 0 ? 0xFF00FF00 : -1;
		row.addView(cell(screen.names[position], -1));
		byte[] columns = screen.shownColumns();
		for (int i = 0; i < columns.length; i++) {
			// Only columns 0–2 take the up/down colour; the others stay white.
			TextView cell = cell(format(columns[i], values[columns[i]]), columns[i] < 3 ? color : -1);
			cell.setGravity(Gravity.RIGHT);
			row.addView(cell);
		}
		return row;
	}
}
