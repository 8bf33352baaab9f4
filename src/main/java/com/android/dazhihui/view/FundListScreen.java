/*
 * Fund list that switches between 2601 and 2602 through loadFunds. openRow opens a dialog holding
 * a fresh TrendChart and requests that fund's NAV series with field 2963. handleResponse sends
 * 2963 replies to the chart and every other reply to the normal list handling.
 */
package com.android.dazhihui.view;

import android.app.AlertDialog;

import com.android.dazhihui.net.PacketWriter;
import com.android.dazhihui.net.RequestPacket;
import com.android.dazhihui.net.ResponsePacket;
import com.android.dazhihui.view2.TrendChart;
import com.android.dazhihui.widget.CustomTitle;
import com.norvabex.dzh.R;

/**
 * 基金: 2601 开放基金, 2602 货币基金 (工具栏切换). 点一只基金看其净值走势 (TrendChart: 日期, 净值, 累计净值, 字段 2963).
 */
public class FundListScreen extends StockListScreen {
	/**
	 * Chart inside the NAV dialog opened last; replaced on each openRow and filled by
	 * handleResponse.
	 */
	private TrendChart navChart;

	@Override
	final int[] taskIcons() {
		return new int[] { 9, 10 };
	}

	public final void loadFunds(int id) {
		// screenId is set before the title refresh and resumeScreen, so both run with the new id.
		screenId = id;
		((CustomTitle) findViewById(R.id.mainmenu_upbar)).setTitleText(getTitleText());
		resumeScreen();
	}

	@Override
	final void openRow(int position) {
		navChart = new TrendChart(this);
		navChart.setMinimumHeight(300);
		// The dialog and chart exist before the request goes out, so the reply has a target.
		new AlertDialog.Builder(this).setTitle(names[position] + " 净值走势").setView(navChart).show();
		PacketWriter writer = new PacketWriter(2963);
		writer.writeString(codes[position]);
		sendRequest(new RequestPacket(writer, screenId));
	}

	@Override
	public final void handleResponse(ResponsePacket response) {
		byte[] nav = response.getField(2963);
		// Replies without field 2963 are ordinary list data.
		if (nav == null) {
			super.handleResponse(response);
			return;
		}
		navChart.setData(nav, (byte) 3);
		navChart.invalidate();
	}
}
