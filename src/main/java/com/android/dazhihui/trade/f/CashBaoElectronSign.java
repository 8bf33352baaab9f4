/*
 * Reads the document mark and texts from intent extras and builds the form with only the info text
 * visible. On submit it sends a sign request whose parameters all come from the same extras.
 */
package com.android.dazhihui.trade.f;

import com.android.dazhihui.trade.codec.TradeHelper;

/**
 * 签署现金宝的电子签名约定书 (id_Mark 12376) 或集合资产管理计划电子合同 (12382): 显示提示和正文,
 * 点 "签署" 发 12378 或 12384 (查询的功能号加 2), 成功后提示并关闭.
 */
public class CashBaoElectronSign extends CashBaoForm {
	private int mark;

	@Override
	public final void initView() {
		// Defaults to 12376 when no mark is passed; any value other than 12382 gets the agreement
		// title.
		mark = getIntent().getIntExtra("id_Mark", 12376);
		setUp(mark == 12382 ? "集合资产管理计划电子合同" : "电子签名约定书", "签署", false, false);
		info.setText(getIntent().getStringExtra("id_prompttext") + "\n\n" + getIntent().getStringExtra("id_document"));
	}

	@Override
	final void submit() {
		// The function number is mark plus two, e.g. 12376 gives 12378; tag 1 marks it as the
		// submit, and CashBaoForm.onResponse reads the reply.
		sendTradeRequest(TradeHelper.buildParams(String.valueOf(mark + 2)).put("1021", getIntent().getStringExtra("id_accounttype"))
				.put("1819", getIntent().getStringExtra("id_signtype")).put("1090", getIntent().getStringExtra("id_fundcode"))
				.put("1115", getIntent().getStringExtra("id_fundcompany")).put("1864", getIntent().getStringExtra("id_protocol"))
				.put("1800", getIntent().getStringExtra("id_callARG")), 1);
	}
}
