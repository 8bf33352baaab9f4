/*
 * Forwards list item taps to the query screen's selectRow with the tapped position; the view and
 * id are not used.
 */
package com.android.dazhihui.trade.f;

import android.view.View;
import android.widget.AdapterView;

final class QuirysItemClickListener implements AdapterView.OnItemClickListener {
	final AbstractQuirys quirys;

	QuirysItemClickListener(AbstractQuirys quirys) {
		this.quirys = quirys;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		quirys.selectRow(position);
	}
}
