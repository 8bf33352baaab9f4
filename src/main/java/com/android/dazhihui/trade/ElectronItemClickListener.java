/*
 * Starts the electronic-contract function named by the tapped row's label, passing the label text
 * rather than the row position.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

final class ElectronItemClickListener implements AdapterView.OnItemClickListener {
	final ElectronContractMenu menu;

	ElectronItemClickListener(ElectronContractMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ElectronContractMenu.startFunction(menu, (String) parent.getItemAtPosition(position));
	}
}
