/*
 * Starts the shared progress bar's animation when a page starts loading and stops it when the page
 * finishes. A log line is written at each point.
 */
package com.android.dazhihui.view;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.dazhihui.AppState;
import com.android.dazhihui.util.AppUtils;

/**
 * 刷新监听器
 */
final class InitWebViewClient extends WebViewClient {
	final InitScreen initScreen;

	InitWebViewClient(InitScreen initScreen) {
		this.initScreen = initScreen;
	}

	public final void onPageFinished(WebView view, String url) {

		AppUtils.log("end ");
		// A page that never finishes loading leaves the animation running.
		AppState.progressBar.stopAnimation();
	}

	public final void onPageStarted(WebView view, String url, Bitmap favicon) {

		AppUtils.log("start ");
		// Called once for each page load, including loads caused by redirects, so start and finish
		// can alternate more than once.
		AppState.progressBar.startAnimation();
	}
}
