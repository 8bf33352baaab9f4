/*
 * Shows a two-entry ETF subscription and redemption menu and opens the entrust screen for the
 * chosen entry. initLayout fills the list from menuItems and passes this screen to
 * ETFFundItemClickListener; openEntrust turns the label text into a mode number for
 * ETFFundEntrust.start. The other callbacks are empty.
 */
package com.android.dazhihui.trade;

import android.view.Menu;
import android.widget.ListView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.MenuListAdapter;
import com.android.dazhihui.net.ResponsePacket;
import com.android.dazhihui.trade.f.ETFFundEntrust;
import com.android.dazhihui.widget.CustomTitle;
import com.norvabex.dzh.R;

/**
 * ETF申赎菜单
 */
public class ETFFundMenu extends WindowsManager {
	/**
	 * These labels are compared as exact strings in openEntrust, so the trailing space on the
	 * first one must stay in both places.
	 */
	private String[] menuItems = { "ETF申购 ", "ETF赎回" };
	private CustomTitle titleBar;

	/**
	 * "ETF申购 " starts the entrust screen in mode 0 and "ETF赎回" in mode 1; any other label does
	 * nothing, and a null name throws at equals.
	 */
	static void openEntrust(ETFFundMenu menu, String name) {
		if (name.equals("ETF申购 ")) {
			ETFFundEntrust.start(menu, 0, name);
		} else if (name.equals("ETF赎回")) {
			ETFFundEntrust.start(menu, 1, name);
		}
	}

	@Override
	public final void initLayout() {
		setContentView(R.layout.trademenu_layout);
		titleBar = ((CustomTitle) findViewById(R.id.mainmenu_upbar));
		titleBar.setTitleText("ETF申赎 ");
		ListView listView = (ListView) findViewById(R.id.TradeMenu_ListView);
		listView
				.setAdapter(new MenuListAdapter(this, this.menuItems));
		listView.setOnItemClickListener(new ETFFundItemClickListener(this));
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
