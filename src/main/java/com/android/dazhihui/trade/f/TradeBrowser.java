/*
 * Full-screen WebView that, during init, loads the URL given in the "B_URL" intent extra.
 */
package com.android.dazhihui.trade.f;

import android.webkit.WebView;

import com.android.dazhihui.WindowsManager;

/**
 * 内置浏览器: 打开 extra "B_URL" 给出的网页 (联系我们等).
 */
public class TradeBrowser extends WindowsManager {
	WebView webView;

	@Override
	public final void init() {
		webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("B_URL"));
	}
}
