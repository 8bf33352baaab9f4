/*
 * Shows a WebView under a title bar and task bar. init loads the "nexturl" extra or HOME, and
 * BrowserChromeClient receives this screen. goHomePage reloads HOME, and exitBrowser closes the
 * screen.
 */
package com.android.dazhihui.view;

import android.webkit.WebView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.widget.CustomTitle;
import com.android.dazhihui.widget.TaskBar;
import com.norvabex.dzh.R;

/**
 * 浏览器: 打开 extra "nexturl" 的网页, 没有时打开首页 (精品资讯); 标题栏显示载入进度.
 */
public class BrowserScreen extends WindowsManager {
	static final String HOME = "http://news.example/wap/news/news/qs/index.html";
	CustomTitle titleBar;
	WebView webView;

	@Override
	public final void init() {
		setContentView(R.layout.browser_layout);
		titleBar = (CustomTitle) findViewById(R.id.mainmenu_upbar);
		titleBar.setTitleText("资讯");
		TaskBar taskBar = (TaskBar) findViewById(R.id.mainmenu_btnbar);
		// -1 leaves the left slot of the task bar without an icon.
		taskBar.setLeftIcon(-1);
		taskBar.setRightIcon(14);
		webView = (WebView) findViewById(R.id.browser_web);
		webView.setWebChromeClient(new BrowserChromeClient(this));
		String url = getIntent().getStringExtra("nexturl");
		// Falls back to HOME when the extra is absent, for example when the screen is opened
		// without a URL.
		webView.loadUrl(url == null ? HOME : url);
	}

	/** 工具栏的首页: 回到资讯首页 */
	public final void goHomePage() {
		// Loads into the same WebView, so the earlier pages stay in its history.
		webView.loadUrl(HOME);
	}

	public final void exitBrowser() {
		finish();
	}
}
