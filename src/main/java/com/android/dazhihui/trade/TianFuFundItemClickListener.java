/*
 * Casts the tapped row's item to String, so the adapter's items must be strings, and hands it to
 * TianFuFundMenu.openMenuItem for dispatch.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

final class TianFuFundItemClickListener implements AdapterView.OnItemClickListener {
	final TianFuFundMenu menu;

	TianFuFundItemClickListener(TianFuFundMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		menu.openMenuItem((String) parent.getItemAtPosition(position));
	}
}
