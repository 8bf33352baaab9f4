/*
 * Passes a click in the branch list to RegionTable.choose, minus one because the title header
 * holds position 0.
 */
package com.android.dazhihui.trade.f;

import android.view.View;
import android.widget.AdapterView;

final class RegionItemClickListener implements AdapterView.OnItemClickListener {
	final RegionTable table;

	RegionItemClickListener(RegionTable table) {
		this.table = table;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header clicks are not delivered because the header was added as not selectable, so
		// position - 1 is never negative here.
		table.choose(position - 1);
	}
}
