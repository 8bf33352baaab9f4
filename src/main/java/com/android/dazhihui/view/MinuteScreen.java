/*
 * Shows one stock's quote line and intraday trend chart, taking the code and name from the intent.
 * Each refresh sends one request with a quote packet and a minute-data packet. handleResponse
 * fills the text line and hands the raw minute bytes to the chart. resumeScreen fetches at once
 * and then every AppState.timeMinute seconds. setViewType, setExpanded, setMenuIndex and
 * showDetails are public entry points: the K-line, info and detail views open as separate screens,
 * and KlineScreen gets a static link back to this one.
 */
package com.android.dazhihui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dazhihui.AppState;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.PacketWriter;
import com.android.dazhihui.net.RequestPacket;
import com.android.dazhihui.net.ResponsePacket;
import com.android.dazhihui.util.DrawUtils;
import com.android.dazhihui.view2.MenuBar;
import com.android.dazhihui.view2.TrendChart;
import com.android.dazhihui.widget.CustomTitle;
import com.norvabex.dzh.R;

import java.util.Vector;

/**
 * 个股分时: 报价和分时走势 (TrendChart: 时间, 价, 均价), 底部 MenuBar, 每 TIME_MINUTE 秒刷新.
 * 视图: 0 分时, 1 日K线, 5 周K线 (KlineScreen), 3 4 资讯 (StockInfoScreen).
 * 请求字段 2955 (该股报价) 和 2958 (分时).
 */
public class MinuteScreen extends WindowsManager {
	String code;
	String name;
	int viewType = 0;
	TextView quoteText;
	TrendChart chart;
	MenuBar menuBar;
	CustomTitle titleBar;

	/** MenuBar 的底图, 图标和各类菜单的项: 0 分时, 1 K线 (图标号 11 起, 对应 MenuBar 的标签) */
	static void loadMenuBar(Context context) {
		// The bitmaps live in AppState, so only the first caller loads them and later calls return
		// at once.
		if (AppState.menuBarBitmap != null) {
			return;
		}
		Bitmap bar = DrawUtils.loadBitmap(context.getResources(), R.drawable.menubar);
		// Stretched to the full screen width, keeping the image's own height.
		AppState.menuBarBitmap = Bitmap.createScaledBitmap(bar, AppState.screenWidth, bar.getHeight(), false);
		// One fifth of the width, matching the five icon numbers in each layout below.
		AppState.menuHighlightBitmap = Bitmap.createScaledBitmap(DrawUtils.loadBitmap(context.getResources(), R.drawable.menubar_highlight),
				AppState.screenWidth / 5, bar.getHeight(), false);
		AppState.menuIcons = new Bitmap[18];
		// Only slots 11–17 are filled and lower indexes stay null, so layouts must use numbers
		// from 11 up.
		for (int i = 11; i < 18; i++) {
			AppState.menuIcons[i] = DrawUtils.loadBitmap(context.getResources(), R.drawable.menubar_icon);
		}
		AppState.menuLayouts = new Vector();
		// The two layouts differ only in their second slot, 12 versus 16.
		AppState.menuLayouts.addElement(new int[] { 11, 12, 13, 14, 15 });
		AppState.menuLayouts.addElement(new int[] { 11, 16, 13, 14, 15 });
	}

	@Override
	public final void init() {
		code = getIntent().getStringExtra("code");
		name = getIntent().getStringExtra("name");
		// Must run before the menu bar is sized below, which reads menuBarBitmap's height.
		loadMenuBar(this);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		titleBar = new CustomTitle(this, null);
		titleBar.setTitleText(name + " " + code);
		layout.addView(titleBar);
		quoteText = new TextView(this);
		layout.addView(quoteText);
		chart = new TrendChart(this);
		// Height 0 with weight 1 makes the chart take whatever space the title, quote and menu bar
		// leave.
		layout.addView(chart, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		menuBar = new MenuBar(this, 0, 0);
		layout.addView(menuBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppState.menuBarBitmap.getHeight() + 1));
		setContentView(layout);
	}

	@Override
	public final void resumeScreen() {
		// Fetches once immediately, then repeats at the minute-refresh interval.
		refresh();
		startRefresh(AppState.timeMinute);
	}

	@Override
	public final void refresh() {
		PacketWriter quote = new PacketWriter(2955);
		Vector codes = new Vector();
		codes.addElement(code);
		quote.writeStrings(codes);
		PacketWriter minutes = new PacketWriter(2958);
		minutes.writeString(code);
		// Both fields go in one request, so one reply can fill the quote and the chart together.
		sendRequest(new RequestPacket(new PacketWriter[] { quote, minutes }, 1400));
	}

	@Override
	public final void handleResponse(ResponsePacket response) {
		byte[] row = response.getField(2955);
		if (row != null) {
			PacketReader reader = new PacketReader(row);
			// A row count of 0 leaves the previous quote text in place.
			if (reader.readShort() > 0) {
				// The row's two leading strings are skipped; only the value array is used.
				reader.readString();
				reader.readString();
				int[] values = new int[reader.readShort()];
				for (int i = 0; i < values.length; i++) {
					values[i] = reader.readSignedInt();
				}
				// values[0] price, [1] change and [2] percent go through the list formatter (1234
				// becomes "12.34"); values[7] is shown raw.
				quoteText.setText("最新 " + QuoteListAdapter.format(0, values[0]) + "  涨跌 " + QuoteListAdapter.format(1, values[1]) + "  涨幅 "
						+ QuoteListAdapter.format(2, values[2]) + "  成交量 " + values[7]);
				// Red for a rise, green for a fall, and -1, opaque white, when unchanged.
				quoteText.setTextColor(values[1] > 0 ? 0xFFFF0000 : values[1] < 0 ? 0xFF00FF00 : -1);
			}
		}
		byte[] points = response.getField(2958);
		if (points != null) {
			// The raw bytes are passed on, and the chart parses them itself.
			chart.setData(points, (byte) 2);
			chart.invalidate();
		}
	}

	public final int getViewType() {
		return viewType;
	}

	public final void setViewType(int type) {
		viewType = type;
		Bundle bundle = new Bundle();
		bundle.putString("code", code);
		bundle.putString("name", name);
		// Type 1 opens daily K-line and type 5 weekly, with the same number as the period; 3 and 4
		// open the info screen; any other value, such as 0, only records the type.
		if (type == 1 || type == 5) {
			bundle.putInt("period", type == 1 ? 1 : 5);
			// Set before starting, so KlineScreen can reach this screen.
			KlineScreen.minuteScreen = this;
			startScreen(KlineScreen.class, bundle);
		} else if (type == 3 || type == 4) {
			startScreen(StockInfoScreen.class, bundle);
		}
	}

	/** 放大图表: 收起标题和报价 */
	public final void setExpanded(boolean expanded) {
		// screenMode is 1 while expanded and 0 otherwise.
		screenMode = expanded ? 1 : 0;
		titleBar.setVisibility(expanded ? View.GONE : View.VISIBLE);
		quoteText.setVisibility(expanded ? View.GONE : View.VISIBLE);
	}

	public final void setMenuIndex(int index) {
		menuBar.setSelectedItem(index);
		menuBar.invalidate();
	}

	/** 明细: 成交明细, 分价表, 报价 */
	public final void showDetails() {
		Bundle bundle = new Bundle();
		bundle.putString("code", code);
		bundle.putString("name", name);
		startScreen(StockDetailScreen.class, bundle);
	}
}
