/*
 * Sends a click on the form's confirm button to the owning form's submit, so each subclass
 * supplies its own request.
 */
package com.android.dazhihui.trade.f;

import android.view.View;

/** 现金宝表单 (签署, 预约取款, 保留额度和状态) 的确定键 */
final class CashBaoClickListener implements View.OnClickListener {
	final CashBaoForm form;

	CashBaoClickListener(CashBaoForm form) {
		this.form = form;
	}

	@Override
	public final void onClick(View v) {
		form.submit();
	}
}
