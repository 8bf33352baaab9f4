/*
 * Handles a tap on a list row in FutruesScreen by recording the row's index and then asking the
 * screen to select that row.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.AdapterView;

final class FutruesItemClickListener implements AdapterView.OnItemClickListener {
	final FutruesScreen futruesScreen;

	FutruesItemClickListener(FutruesScreen futruesScreen) {
		this.futruesScreen = futruesScreen;
	}

	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// selectedItem is updated before selectItem runs, so the field already holds the new
		// position during that call.
		futruesScreen.selectedItem = position;
		futruesScreen.selectItem(position);
	}
}
