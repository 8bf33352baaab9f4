/*
 * Passes the tapped row position to FundMenu.openItem; the rows come from FundMenu.menuItems, so
 * the position is that array's index.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

final class FundMenuItemClickListener implements AdapterView.OnItemClickListener {
	final FundMenu menu;

	FundMenuItemClickListener(FundMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		menu.openItem(position);
	}
}
