/*
 * Draws the candle chart held by KlineScreen in the width left beside an 8-pixel ScrollBar.
 * showPosition stores the page count and position and rebuilds the bar once a height is known, and
 * onLayout re-applies them after sizing. A touch on the left half asks KlineScreen.showPage for an
 * older page, one on the right half for a newer one, and showPage clamps both.
 */
package com.android.dazhihui.view;

import android.content.Context;
import android.graphics.Canvas;

import com.android.dazhihui.HitRect;
import com.android.dazhihui.view2.BaseView;
import com.android.dazhihui.view2.ScrollBar;

/**
 * K线界面的图: 左边 CandleChart, 右边 ScrollBar; 点左半往前翻页, 点右半往后翻页.
 */
final class KlineView extends BaseView {
	private static final int BAR_WIDTH = 8;
	final KlineScreen screen;
	private ScrollBar scrollBar;
	private int pages = 1;
	private int position = 0;

	KlineView(Context context) {
		super(context);
		screen = (KlineScreen) context;
	}

	@Override
	public final void onLayout(HitRect rect) {
		super.onLayout(rect);
		// The chart gets the full width minus the bar on the right.
		screen.chart.setBounds(new HitRect(0, 0, width - BAR_WIDTH, height));
		if (screen.candles != null) {
			// Re-sends the existing candles after the bounds change.
			screen.chart.setData(screen.candles, 2);
		}
		showPosition(pages, position);
	}

	final void showPosition(int count, int at) {
		pages = count;
		position = at;
		// Before layout height is 0, so only the values are kept; onLayout builds the bar from
		// them later.
		if (height > 0) {
			scrollBar = new ScrollBar(new HitRect(width - BAR_WIDTH, 0, BAR_WIDTH, height), pages);
			scrollBar.scrollTo(position);
		}
		invalidate();
	}

	@Override
	public final void onTouchDown(int x, int y) {
		// Left half means page + 1, older; right half page - 1, newer; out-of-range values are
		// clamped by showPage.
		screen.showPage(x < width / 2 ? screen.page + 1 : screen.page - 1);
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		// Bounds stay null until onLayout, so nothing is drawn before the first layout.
		if (screen.chart.bounds != null) {
			screen.chart.drawChart(canvas);
		}
		if (scrollBar != null) {
			scrollBar.draw(canvas);
		}
	}
}
