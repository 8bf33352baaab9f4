/*
 * Two-level list that switches on the company field. While it is null the screen lists companies
 * (11917); once it holds a company code it lists that company's funds (11927), filtered by 1116. A
 * tap on a company and the back key move between the levels by setting or clearing the field and
 * calling loadData.
 */
package com.android.dazhihui.trade.f;

import com.android.dazhihui.trade.codec.ResultTable;
import com.android.dazhihui.widget.CustomTitle;
import com.norvabex.dzh.R;

/**
 * 基金公司列表 (11917); 点一家列出它的基金 (11927: 净值, 风险等级, 状态), 返回键回到公司列表.
 */
public class FundCompanyTable extends TianFuFundQuirys {
	private String company;

	@Override
	ResultTable queryParams() {
		// The company filter is added only at the fund level.
		return company == null ? super.queryParams() : super.queryParams().put("1116", company);
	}

	@Override
	protected final void loadData() {
		// The mark is chosen before sendQuery, so the query goes out with the level's function.
		mark = company == null ? 11917 : 11927;
		((CustomTitle) findViewById(R.id.mainmenu_upbar)).setTitleText(company == null ? "基金公司" : company);
		sendQuery();
	}

	@Override
	protected final void onSelected(Object obj) {
		// Taps on the fund level do nothing.
		if (company == null) {
			company = result.getValue(((Integer) obj).intValue(), "1116");
			loadData();
		}
	}

	@Override
	public final void onBackPressed() {
		if (company == null) {
			super.onBackPressed();
		} else {
			company = null;
			loadData();
		}
	}
}
