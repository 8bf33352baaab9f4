package com.android.dazhihui.view;

import com.android.dazhihui.WindowsManager;

/**
 * 浏览器.
 */
public class BrowserScreen extends WindowsManager {
	public final void goHomePage() {
	}

	public final void exitBrowser() {
		finish();
	}
}
