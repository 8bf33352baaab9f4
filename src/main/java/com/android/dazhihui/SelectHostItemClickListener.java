/*
 * Hands the tapped row's position to selectHost; rows are built in broker order, so the position
 * is the broker index.
 */
package com.android.dazhihui;

import android.view.View;
import android.widget.AdapterView;

final class SelectHostItemClickListener implements AdapterView.OnItemClickListener {
	final SelectHostActivity activity;

	SelectHostItemClickListener(SelectHostActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectHost(position);
	}
}
