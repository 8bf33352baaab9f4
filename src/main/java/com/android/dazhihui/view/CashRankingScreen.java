/*
 * Ranking list whose rows are ordered by the server. The column and direction chosen through
 * sortBy go into a 2956 request, and sortRows does nothing so the server's order is kept. Column
 * settings come from the type 0 hot-key arrays in AppState, loaded once by
 * HotKeySettingScreen.loadHotKeys.
 */
package com.android.dazhihui.view;

import com.android.dazhihui.AppState;
import com.android.dazhihui.net.PacketWriter;
import com.android.dazhihui.net.RequestPacket;

/**
 * 涨跌排行 (20000 从主菜单, 4013 从工具栏): 服务器按所选栏目排好的前 20 只.
 * 请求字段 2956: 栏目号, 是否降序, 行数; 应答 2956 同行情列表.
 */
public class CashRankingScreen extends StockListScreen {
	@Override
	final String getTitleText() {
		return "涨跌排行";
	}

	@Override
	final int[] taskIcons() {
		return new int[] { 13, 8 };
	}

	@Override
	final void prepareHotKeys() {
		prepareCashRankingHotKeys();
	}

	public final void prepareCashRankingHotKeys() {
		// Loads the saved or default type 0 settings only when none are in memory yet.
		if (AppState.cashRankingHotKeys == null) {
			HotKeySettingScreen.loadHotKeys(this, 0);
		}
	}

	@Override
	final boolean[] hotKeyChecks() {
		return AppState.cashRankingHotKeyChecks;
	}

	@Override
	final byte[] hotKeyIds() {
		return AppState.cashRankingHotKeyIds;
	}

	@Override
	final void sendQuery() {
		PacketWriter writer = new PacketWriter(2956);
		// A negative sortColumn means nothing has been chosen, and column 2 is sent in its place.
		writer.writeByte(sortColumn < 0 ? 2 : sortColumn);
		writer.writeByte(descending ? 1 : 0);
		// Always asks for 20 rows.
		writer.writeShort(20);
		sendRequest(new RequestPacket(writer, screenId));
	}

	@Override
	final int listField() {
		return 2956;
	}

	/** 换了排序栏目就向服务器要新的排名 */
	@Override
	final void sortBy(int column) {
		super.sortBy(column);
		// The server does the ordering, so each change of column needs a fresh request.
		sendQuery();
	}

	/**
	 * Left empty so rows keep the order the server sent.
	 */
	@Override
	final void sortRows() {
	}
}
