/*
 * A dialog click handler that asks the trade menu to sign the board agreement with "1"; the which
 * argument is not checked.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

final class TradeMenuDelistSignListener implements DialogInterface.OnClickListener {
	final TradeMenu menu;

	TradeMenuDelistSignListener(TradeMenu menu) {
		this.menu = menu;
	}

	// 签署退市板协议, 结果由应答提示
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		menu.signBoardAgreement("1");
	}
}
