/*
 * Logs each loading-progress update from the web view and passes the value, from 0 to 100, to the
 * shared progress bar held in AppState.
 */
package com.android.dazhihui.view;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.android.dazhihui.AppState;
import com.android.dazhihui.util.AppUtils;

final class InitWebChromeClient extends WebChromeClient {
	final InitScreen initScreen;

	InitWebChromeClient(InitScreen initScreen) {
		this.initScreen = initScreen;
	}

	public final void onProgressChanged(WebView view, int progress) {
		AppUtils.log("progress= " + progress);
		// AppState.progressBar is a static field shared across the app, so it must already be set
		// before a page loads.
		AppState.progressBar.setProgress(progress);
	}
}
