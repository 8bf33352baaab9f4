/*
 * One listener for two views of FundEntrust: the order button submits, and any other view, here
 * the code box, reopens the fund chooser.
 */
package com.android.dazhihui.trade.f;

import android.view.View;

import com.norvabex.dzh.R;

/** 基金委托: 下单键委托, 代码栏重选基金 */
final class FundEntrustClickListener implements View.OnClickListener {
	final FundEntrust entrust;

	FundEntrustClickListener(FundEntrust entrust) {
		this.entrust = entrust;
	}

	public final void onClick(View v) {
		if (v.getId() == R.id.entrust_ok) {
			entrust.submit();
		} else {
			entrust.chooseFund();
		}
	}
}
