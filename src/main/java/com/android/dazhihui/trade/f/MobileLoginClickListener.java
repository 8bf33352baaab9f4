/*
 * Forwards the OK button click to MobileLogin.register, which sends the phone number.
 */
package com.android.dazhihui.trade.f;

import android.view.View;

final class MobileLoginClickListener implements View.OnClickListener {
	final MobileLogin login;

	MobileLoginClickListener(MobileLogin login) {
		this.login = login;
	}

	public final void onClick(View v) {
		login.register();
	}
}
