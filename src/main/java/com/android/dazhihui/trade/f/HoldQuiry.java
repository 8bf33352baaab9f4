/*
 * loadData sends the capital request with tag 1 and then the holdings query through sendQuery.
 * handleResponse fills the header from a reply, using the catalog of the capital function to pick
 * labels and fields.
 */
package com.android.dazhihui.trade.f;

import com.android.dazhihui.trade.codec.ResultTable;
import com.android.dazhihui.trade.codec.TradeHelper;
import com.android.dazhihui.widget.CustomTitle;
import com.norvabex.dzh.R;

/**
 * 资金股份: 表头是资金 (11105), 各行是持仓 (11147); 标题栏的按钮刷新.
 */
public class HoldQuiry extends HistoryQuiry {
	@Override
	protected final String getHeaderText() {
		// The header starts empty until a capital reply fills it.
		return "";
	}

	@Override
	protected final void loadData() {
		((CustomTitle) findViewById(R.id.mainmenu_upbar)).setMode(3);
		ResultTable capital = TradeHelper.buildParams(String.valueOf(capitalMark()));
		sendTradeRequest(capital, 1);
		sendQuery();
	}

	/** 资金的应答放在表头 */
	@Override
	protected final void handleResponse(String type, ResultTable rt) {
		// Row 0 of the catalog holds the labels and row 1 the field keys, read from the first row
		// of the reply.
		String[][] columns = catalog(capitalMark());
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < columns[0].length; i++) {
			// Two items per line: even indexes end with two spaces and odd ones with a line break,
			// so four columns give two lines.
			text.append(columns[0][i]).append("：").append(rt.getValue(0, columns[1][i])).append(i % 2 == 0 ? "  " : "\n");
		}
		// trim drops the trailing break or spaces.
		headerView.setText(text.toString().trim());
	}

	/** 资金的功能号: 融资融券的持仓 (12131) 配信用资金 (12133) */
	private int capitalMark() {
		// Any other mark uses 11105.
		return mark == 12131 ? 12133 : 11105;
	}

	/**
	 * Public entry that CapitalandHoldingTable calls to send both requests again.
	 */
	public final void refreshHoldQuery() {
		loadData();
	}
}
