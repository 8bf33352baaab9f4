/*
 * Opens the agreed-repurchase menu entry whose label matches the tapped row's text.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

final class AgreedMenuItemListener implements AdapterView.OnItemClickListener {
	final AgreedRepurchaseMenu menu;

	AgreedMenuItemListener(AgreedRepurchaseMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Dispatch is by the row's label, not its position, so the rows can be reordered without
		// changing this code.
		AgreedRepurchaseMenu.openItem(menu, (String) parent.getItemAtPosition(position));
	}
}
