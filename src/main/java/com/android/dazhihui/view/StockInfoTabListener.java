/*
 * Click listener that calls showTab on its screen with the fixed tab it was built with, 0 for F10
 * or 1 for news.
 */
package com.android.dazhihui.view;

import android.view.View;

/**
 * 个股资料的 F10 / 新闻按钮
 */
final class StockInfoTabListener implements View.OnClickListener {
	final StockInfoScreen screen;
	private final int tab;

	StockInfoTabListener(StockInfoScreen screen, int tab) {
		this.screen = screen;
		this.tab = tab;
	}

	public final void onClick(View v) {
		screen.showTab(tab);
	}
}
