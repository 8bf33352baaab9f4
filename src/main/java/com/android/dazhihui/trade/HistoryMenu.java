/*
 * Shows a list of five history queries: trades, orders, fund flow, new-share numbers and new-share
 * allotments. Clicks pass this screen to HistoryItemClickListener. Unlike the other menus here, it
 * uses a plain ArrayAdapter. All other callbacks are empty.
 */
package com.android.dazhihui.trade;

import android.view.Menu;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.ResponsePacket;
import com.android.dazhihui.widget.CustomTitle;
import com.norvabex.dzh.R;

public class HistoryMenu extends WindowsManager {
	private String[] menuItems = { "历史成交查询", "历史委托查询", "资金流水查询", "新股配号查询",
			"新股中签查询" };
	private CustomTitle titleBar;

	@Override
	public final void initLayout() {
		setContentView(R.layout.trademenu_layout);
		titleBar = ((CustomTitle) findViewById(R.id.mainmenu_upbar));
		titleBar.setTitleText("历史查询");
		ListView listView = (ListView) findViewById(R.id.TradeMenu_ListView);
		// The rows use Android's built-in single-text layout, so they look different from the
		// MenuListAdapter rows on the other menu screens.
		listView.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1,
				this.menuItems));
		listView.setOnItemClickListener(new HistoryItemClickListener(this));
	}
	@Override
	public final void onOrientationChanged(int orientation) {
	}
	@Override
	public final void initMenu(Menu menu) {
	}
	@Override
	public final void handleResponse(ResponsePacket response) {
	}
	@Override
	public final void refresh() {
	}
	@Override
	public final void onNetworkError() {
	}
	@Override
	public final void onTimer() {
	}
}
