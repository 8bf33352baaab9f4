/*
 * Shows the four new-share entries (subscribe, quota, number and allotment queries) as a numbered
 * list. Clicks pass this screen to NewShareMenuItemClickListener. initLayout sets screenId to 3052
 * and numbers the labels in place. The other callbacks are empty.
 */
package com.android.dazhihui.trade;

import android.view.Menu;
import android.widget.ListView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.MenuListAdapter;
import com.android.dazhihui.net.ResponsePacket;
import com.android.dazhihui.widget.CustomTitle;
import com.norvabex.dzh.R;

public class NewShareMenu extends WindowsManager {
	private CustomTitle titleBar;
	/**
	 * Package-visible, and rewritten with number prefixes by initLayout.
	 */
	String[] menuItems = { "新股申购", "额度查询", "配号查询", "中签查询" };

	@Override
	public final void initLayout() {
		this.screenId = 3052;
		setContentView(R.layout.trade_newsharemenu);
		ListView listView = (ListView) findViewById(R.id.IFundMenu_ListView);
		this.titleBar = ((CustomTitle) findViewById(R.id.mainmenu_upbar));
		this.titleBar.setTitleText("新股申购");
		// The array itself is overwritten, so "新股申购" becomes "1.新股申购", and anything that reads
		// menuItems afterwards sees the numbered text.
		for (int i = 0; i < this.menuItems.length; ++i)
			this.menuItems[i] = new StringBuilder(String.valueOf(i + 1))
					.append(".").append(this.menuItems[i]).toString();
		listView
				.setAdapter(new MenuListAdapter(this, this.menuItems));
		listView.setOnItemClickListener(new NewShareMenuItemClickListener(this));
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
