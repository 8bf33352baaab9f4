/*
 * Opens the CashBao menu entry whose label matches the tapped row's text, so dispatch follows the
 * label rather than the position.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

final class CashBaoItemClickListener implements AdapterView.OnItemClickListener {
	final CashBaoMenu menu;

	CashBaoItemClickListener(CashBaoMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		CashBaoMenu.openItem(menu, (String) parent.getItemAtPosition(position));
	}
}
