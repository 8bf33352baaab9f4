/*
 * Before opening the chosen ETF entry, checks that shareholder accounts are present; without them
 * it shows a warning and opens nothing.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.trade.codec.TradeHelper;

/** ETF申赎菜单: 场内业务要有股东账号 */
final class ETFFundItemClickListener implements AdapterView.OnItemClickListener {
	final ETFFundMenu menu;

	ETFFundItemClickListener(ETFFundMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!TradeHelper.hasAccounts()) {
			TradeHelper.showWarn(menu);
			return;
		}
		// The entry is identified by the row's label text.
		ETFFundMenu.openEntrust(menu, (String) parent.getItemAtPosition(position));
	}
}
