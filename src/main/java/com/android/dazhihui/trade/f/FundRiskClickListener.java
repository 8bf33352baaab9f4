/*
 * Bridges list and button events to FundRiskEvaluation2: an item tap passes its position to ask,
 * and a button click calls submit.
 */
package com.android.dazhihui.trade.f;

import android.view.View;
import android.widget.AdapterView;

/** 风险测评: 点一题选答案, 点提交键交卷 */
final class FundRiskClickListener implements AdapterView.OnItemClickListener, View.OnClickListener {
	final FundRiskEvaluation2 evaluation;

	FundRiskClickListener(FundRiskEvaluation2 evaluation) {
		this.evaluation = evaluation;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		evaluation.ask(position);
	}

	@Override
	public final void onClick(View v) {
		evaluation.submit();
	}
}
