/*
 * Positive button of the order confirmation dialog; it sends the order with whatever the inputs
 * hold at that moment.
 */
package com.android.dazhihui.trade.f;

import android.content.DialogInterface;

final class EntrustConfirmListener implements DialogInterface.OnClickListener {
	final EntrustNew entrust;

	EntrustConfirmListener(EntrustNew entrust) {
		this.entrust = entrust;
	}

	public final void onClick(DialogInterface dialog, int which) {
		entrust.sendOrder();
	}
}
