/*
 * Routes the order button's click to EntrustNew.submit, which checks the inputs before any order
 * is sent.
 */
package com.android.dazhihui.trade.f;

import android.view.View;

final class EntrustClickListener implements View.OnClickListener {
	final EntrustNew entrust;

	EntrustClickListener(EntrustNew entrust) {
		this.entrust = entrust;
	}

	public final void onClick(View v) {
		entrust.submit();
	}
}
