/*
 * Shows daily or weekly candles for the "code" extra, one page per server request. init builds the
 * title, a KlineView and a MenuBar. resumeScreen requests the current page and starts the timer,
 * and onTimer asks for the same page again. showPage clamps the page and sends a 2959 request.
 * handleResponse reads the page count and the candle rows, gives them to the shared chart and
 * moves KlineView's scroll bar.
 */
package com.android.dazhihui.view;

import android.widget.LinearLayout;

import com.android.dazhihui.AppState;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.PacketWriter;
import com.android.dazhihui.net.RequestPacket;
import com.android.dazhihui.net.ResponsePacket;
import com.android.dazhihui.view2.CandleChart;
import com.android.dazhihui.view2.MenuBar;
import com.android.dazhihui.widget.CustomTitle;

/**
 * K线: CandleChart 画一页 30 根日线或周线 (extra "period" 1 或 5), 右侧 ScrollBar 标出页, 点左半屏往前翻, 右半屏往后翻.
 * 每 TIME_KLINE 秒刷新. 请求字段 2959: 代码, 周期, 页.
 */
public class KlineScreen extends WindowsManager {
	/** 打开本界面的分时界面 */
	static MinuteScreen minuteScreen;
	/**
	 * Latest instance to run init; setResultCode writes through it, so it must not be called
	 * before any init.
	 */
	private static KlineScreen shown;
	String code;
	int period;
	/**
	 * Page index, 0 newest; kept within 0 to pages - 1 by showPage.
	 */
	int page = 0;
	/**
	 * Page count from the latest reply, never below 1, so pages - 1 is never negative in showPage.
	 */
	int pages = 1;
	private int chartMode = 0;
	final CandleChart chart = new CandleChart();
	/**
	 * One row of five ints per candle from the latest reply; KlineView.onLayout re-applies it
	 * after a resize.
	 */
	int[][] candles;
	KlineView klineView;

	public static MinuteScreen getMinuteScreen() {
		return minuteScreen;
	}

	/** 返回给分时界面的结果码 */
	public static void setResultCode(int code) {
		shown.setResult(code);
	}

	@Override
	public final void init() {
		shown = this;
		code = getIntent().getStringExtra("code");
		period = getIntent().getIntExtra("period", 1);
		MinuteScreen.loadMenuBar(this);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		CustomTitle title = new CustomTitle(this, null);
		title.setTitleText(getIntent().getStringExtra("name") + (period == 1 ? " 日K线" : " 周K线"));
		layout.addView(title);
		klineView = new KlineView(this);
		layout.addView(klineView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		MenuBar menuBar = new MenuBar(this, 1, 0);
		menuBar.setSelectedItem(2);
		layout.addView(menuBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppState.menuBarBitmap.getHeight() + 1));
		setContentView(layout);
	}

	@Override
	public final void resumeScreen() {
		showPage(page);
		startRefresh(AppState.timeKline);
	}

	@Override
	public final void onTimer() {
		showPage(page);
	}

	/** 第 p 页: 0 最近, 越大越早 */
	public final void showPage(int p) {
		// Clamped to the known range: with pages 4, p = 7 gives 3 and p = -1 gives 0.
		page = Math.max(0, Math.min(p, pages - 1));
		PacketWriter writer = new PacketWriter(2959);
		writer.writeString(code);
		writer.writeByte(period);
		writer.writeShort(page);
		sendRequest(new RequestPacket(writer, 1500));
	}

	@Override
	public final void handleResponse(ResponsePacket response) {
		byte[] data = response.getField(2959);
		if (data == null) {
			return;
		}
		PacketReader reader = new PacketReader(data);
		// Reply layout: page count, candle count, then five ints per candle, all read in that
		// order.
		pages = Math.max(1, reader.readShort());
		candles = new int[reader.readShort()][5];
		for (int i = 0; i < candles.length; i++) {
			for (int j = 0; j < 5; j++) {
				candles[i][j] = reader.readInt();
			}
		}
		chart.setLabels(new String[0], new int[0]);
		chart.setData(candles, 2);
		// Page 0 is newest but the bar counts from the oldest, so pages 5 with page 0 puts the bar
		// at position 4.
		klineView.showPosition(pages, pages - 1 - page);
	}

	public final int getChartMode() {
		return chartMode;
	}

	public final void setChartMode(int mode) {
		chartMode = mode;
	}

	public final void closeScreen() {
		finish();
	}
}
