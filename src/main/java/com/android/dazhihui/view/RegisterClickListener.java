/*
 * Handles the register button: it hides the soft keyboard for both input fields, opens the
 * registration page through AppUtils.openUrl, then finishes the screen.
 */
package com.android.dazhihui.view;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.android.dazhihui.AppState;
import com.android.dazhihui.util.AppUtils;

final class RegisterClickListener implements
		View.OnClickListener {
	final RegisterScreen screen;

	RegisterClickListener(RegisterScreen registerScreen) {
		this.screen = registerScreen;
	}

	public final void onClick(View v) {
		InputMethodManager inputMethodManager = (InputMethodManager) screen
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(
				screen.firstInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		inputMethodManager.hideSoftInputFromWindow(
				screen.secondInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		String url = "http://www.portal.example/market/register";
		// A non-empty channel adds a path segment, so channel abc makes the address end in
		// /from/abc/; a null or empty channel leaves the base address unchanged.
		if (AppState.fromChannel != null && AppState.fromChannel.length() > 0) {
			url += "/from/";
			url += AppState.fromChannel;
			url += "/";
		}
		AppUtils.openUrl(screen, null, url, null);
		screen.finish();
	}
}
