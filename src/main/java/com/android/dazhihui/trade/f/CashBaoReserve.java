/*
 * Form with date and amount inputs whose mark, 0 or 1, is sent as field 1026 of request 12312. In
 * change mode the date is prefilled from the extras and locked, so only the amount can be edited.
 */
package com.android.dazhihui.trade.f;

import com.android.dazhihui.trade.codec.TradeHelper;

/**
 * 预约取款的新增 (id_Mark 0) 和修改金额 (1, 带 id_DATE, id_fundcode, id_callARG): 输入取款日期 (yyyymmdd) 和金额,
 * 发 12312 (1026 0 新增, 1 修改), 成功后提示并关闭.
 */
public class CashBaoReserve extends CashBaoForm {
	private int mark;

	@Override
	public final void initView() {
		// Any mark other than 1 takes the new-appointment path.
		mark = getIntent().getIntExtra("id_Mark", 0);
		setUp(getIntent().getStringExtra("name_Mark"), "确定", true, true);
		info.setText(mark == 1 ? "修改这笔预约取款的金额" : "输入取款日期 (如 20240105) 和金额");
		if (mark == 1) {
			dateEdit.setText(getIntent().getStringExtra("id_DATE"));
			// Disabled, so a change sends the date that was passed in.
			dateEdit.setEnabled(false);
		}
	}

	@Override
	final void submit() {
		// Date and amount go as typed, with no format check before sending.
		sendTradeRequest(TradeHelper.buildParams("12312").put("1026", String.valueOf(mark)).put("1287", dateEdit.getText().toString())
				.put("1192", amountEdit.getText().toString()).put("1090", getIntent().getStringExtra("id_fundcode"))
				.put("1800", getIntent().getStringExtra("id_callARG")), 1);
	}
}
