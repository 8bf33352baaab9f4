/*
 * Shows the four electronic contract actions and starts the matching screen when one is chosen.
 * Clicks pass this screen to ElectronItemClickListener. startFunction maps each label to a
 * function code and a target screen. It is public and static and takes any WindowsManager, so
 * other screens can start these actions too. The network callbacks are empty.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.Menu;
import android.widget.ListView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.MenuListAdapter;
import com.android.dazhihui.net.ResponsePacket;
import com.android.dazhihui.trade.f.CashBaoLauncher;
import com.android.dazhihui.trade.f.ElectronContractQuirys;
import com.android.dazhihui.trade.f.TradePage;
import com.android.dazhihui.widget.CustomTitle;
import com.norvabex.dzh.R;

public class ElectronContractMenu extends WindowsManager {
	/**
	 * These labels must match the strings tested in startFunction exactly.
	 */
	private String[] menuItems = { "电子合同签署", "电子合同状态查询", "电子合同流水查询", "电子合同撤销" };
	private CustomTitle titleBar;

	@Override
	public final void initLayout() {
		setContentView(R.layout.trademenu_layout);
		titleBar = ((CustomTitle) findViewById(R.id.mainmenu_upbar));
		titleBar.setTitleText("电子合同");
		ListView listView = (ListView) findViewById(R.id.TradeMenu_ListView);
		listView
				.setAdapter(new MenuListAdapter(this, menuItems));
		listView.setOnItemClickListener(new ElectronItemClickListener(this));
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

	/**
	 * Signing uses CashBaoLauncher with code 12382. Status and flow queries open
	 * ElectronContractQuirys through TradePage with codes 12436 and 12438. Any other label does
	 * nothing.
	 */
	public static void startFunction(WindowsManager menu,
			String name) {
		if (name.equals("电子合同签署")) {
			CashBaoLauncher.start(menu, 12382, name);
		} else if (name.equals("电子合同状态查询")) {
			TradePage.start(menu, ElectronContractQuirys.class,
					12436, name);
		} else if (name.equals("电子合同流水查询")) {
			TradePage.start(menu, ElectronContractQuirys.class,
					12438, name);
		} else if (name.equals("电子合同撤销")) {
			// Cancellation needs both a query code and a trade code, so it builds the bundle
			// itself and starts the screen directly instead of using TradePage.start.
			Bundle bundle = new Bundle();
			bundle.putInt("mark_id", 12440);
			bundle.putInt("mark_trade", 12442);
			bundle.putString("mark_name", name);
			menu.startScreen(ElectronContractQuirys.class, bundle);
			return;
		}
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
