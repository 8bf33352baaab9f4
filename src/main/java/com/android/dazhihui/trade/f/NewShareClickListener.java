/*
 * Click listener that forwards every click to NewShareEntrust.subscribe, whichever view was
 * clicked.
 */
package com.android.dazhihui.trade.f;

import android.view.View;

final class NewShareClickListener implements View.OnClickListener {
	final NewShareEntrust entrust;

	NewShareClickListener(NewShareEntrust entrust) {
		this.entrust = entrust;
	}

	public final void onClick(View v) {
		entrust.subscribe();
	}
}
