/*
 * Click handler shared by a table row and its cells. Type 0 selects the row at index; any other
 * type is passed to the table's page method, and index is unused (the page links pass -1).
 */
package com.android.dazhihui.widget;

import android.view.View;

/** 表格一行 (或翻页行, type 2 上一页 3 下一页) 的点击 */
final class TableRowClickListener implements View.OnClickListener {
	final TableLayoutTrade table;
	final int index;
	final int type;

	TableRowClickListener(TableLayoutTrade table, int index, int type) {
		this.table = table;
		this.index = index;
		this.type = type;
	}

	@Override
	public final void onClick(View v) {
		if (type == 0) {
			table.select(index);
		} else {
			table.page(type);
		}
	}
}
