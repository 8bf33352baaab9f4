/*
 * Button listener that closes the TradeLoginInfo screen it was created with.
 */
package com.android.dazhihui.trade;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	final TradeLoginInfo info;

	FinishClickListener(TradeLoginInfo info) {
		this.info = info;
	}

	// 看过登录提示, 关闭
	@Override
	public final void onClick(View view) {
		info.finish();
	}
}
