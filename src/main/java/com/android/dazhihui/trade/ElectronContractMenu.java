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
	private String[] menuItems = { "电子合同签署", "电子合同状态查询", "电子合同流水查询", "电子合同撤销" };
	private CustomTitle titleBar;

	@Override
	public final void initLayout() {
		setContentView(R.layout.trademenu_layout);
		titleBar = ((CustomTitle) findViewById(R.id.mainmenu_upbar));
		titleBar.setTitleText("电子合同");
		ListView localListView = (ListView) findViewById(R.id.TradeMenu_ListView);
		localListView
				.setAdapter(new MenuListAdapter(this, menuItems));
		localListView.setOnItemClickListener(new ElectronItemClickListener(this));
	}

	@Override
	public final void onOrientationChanged(int orientation) {
	}

	@Override
	public final void initMenu(Menu localMenu) {
	}

	@Override
	public final void handleResponse(ResponsePacket paramResponsePacket) {
	}

	public static void startFunction(WindowsManager paramMarginMenu,
			String position) {
		if (position.equals("电子合同签署")) {
			CashBaoLauncher.start(paramMarginMenu, 12382, position);
		} else if (position.equals("电子合同状态查询")) {
			TradePage.start(paramMarginMenu, ElectronContractQuirys.class,
					12436, position);
		} else if (position.equals("电子合同流水查询")) {
			TradePage.start(paramMarginMenu, ElectronContractQuirys.class,
					12438, position);
		} else if (position.equals("电子合同撤销")) {
			Bundle localBundle = new Bundle();
			localBundle.putInt("mark_id", 12440);
			localBundle.putInt("mark_trade", 12442);
			localBundle.putString("mark_name", position);
			paramMarginMenu.startScreen(ElectronContractQuirys.class, localBundle);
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
