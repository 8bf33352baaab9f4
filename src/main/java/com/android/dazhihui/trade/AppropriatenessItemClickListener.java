package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the appropriateness menu entry for the tapped row, after removing its numbered prefix.
 */
final class AppropriatenessItemClickListener implements AdapterView.OnItemClickListener {
	final AppropriatenessMenu menu;

	AppropriatenessItemClickListener(AppropriatenessMenu menu) {
		this.menu = menu;
	}

	// 列表项带 "1." 这样的序号, 去掉后按名称打开
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String item = (String) parent.getItemAtPosition(position);
		// If there is no '.', indexOf returns -1, so substring(0) passes the whole label through
		// unchanged.
		AppropriatenessMenu.openItem(menu, item.substring(item.indexOf('.') + 1));
	}
}
