/*
 * Lists the quotes of the stocks in AppState.mineStocks using the parent's table, sorting and
 * header, with its own column settings. sendQuery resets to page 0 and asks for the first 50 codes
 * in field 2955. When that reply arrives and there are more than 50 stocks, handleResponse asks
 * for page 1 and its rows are appended. Menu item 2 opens the stock search; any other item opens
 * the edit screen, passing every code with the name shown for it.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.Menu;

import com.android.dazhihui.AppState;
import com.android.dazhihui.net.PacketWriter;
import com.android.dazhihui.net.RequestPacket;
import com.android.dazhihui.net.ResponsePacket;

import java.util.Arrays;
import java.util.Vector;

/**
 * 我的自选: AppState.mineStocks 的行情, 每 50 只一页地请求. 菜单可编辑自选或查找添加.
 */
public class StockMineListScreen extends StockListScreen {
	/**
	 * 0 while the first 50 are loading and 1 for the rest; handleResponse uses it to choose
	 * between replacing and appending rows.
	 */
	private int page;

	@Override
	final String getTitleText() {
		return "我的自选";
	}

	@Override
	final void prepareHotKeys() {
		prepareMineListHotKeys();
	}

	public final void prepareMineListHotKeys() {
		if (AppState.mineListHotKeys == null) {
			HotKeySettingScreen.loadHotKeys(this, 2);
		}
	}

	@Override
	final boolean[] hotKeyChecks() {
		return AppState.mineListHotKeyChecks;
	}

	@Override
	final byte[] hotKeyIds() {
		return AppState.mineListHotKeyIds;
	}

	@Override
	final void sendQuery() {
		page = 0;
		sendPage();
	}

	/** 第 0 页是前 50 只, 第 1 页是其后的 */
	private void sendPage() {
		PacketWriter writer = new PacketWriter(2955);
		if (page == 0) {
			writer.writeStrings(new Vector(AppState.mineStocks.subList(0, Math.min(50, AppState.mineStocks.size()))));
		} else {
			writer.writeStringPage(AppState.mineStocks, 50);
		}
		sendRequest(new RequestPacket(writer, screenId));
	}

	@Override
	public final void handleResponse(ResponsePacket response) {
		readRows(response.getField(2955), page > 0);
		// Only a page-0 reply triggers the second request, so each refresh sends at most two
		// requests.
		if (page == 0 && AppState.mineStocks.size() > 50) {
			page = 1;
			sendPage();
		}
	}

	public final void refreshList() {
		sendQuery();
	}

	public final void reloadList() {
		sendQuery();
	}

	@Override
	public final void initMenu(Menu menu) {
		menu.add(0, 1, 0, "编辑自选");
		menu.add(0, 2, 0, "查找添加");
	}

	@Override
	public final void handleCommand(int id) {
		if (id == 2) {
			startScreen(SearchStockScreen.class);
			return;
		}
		String[] mine = new String[AppState.mineStocks.size()];
		AppState.mineStocks.copyInto(mine);
		String[] mineNames = new String[mine.length];
		for (int i = 0; i < mine.length; i++) {
			int row = Arrays.asList(codes).indexOf(mine[i]);
			// A code with no row in the current table is passed with the code itself as its name.
			mineNames[i] = row < 0 ? mine[i] : names[row];
		}
		Bundle bundle = new Bundle();
		bundle.putStringArray("codes", mine);
		bundle.putStringArray("names", mineNames);
		startScreen(StockAddMineListScreen.class, bundle);
	}
}
