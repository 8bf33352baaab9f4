/*
 * Sends its query as soon as it loads and ignores row taps. Column titles and field keys come from
 * a catalog chosen by mark, and the same pair is used for every row.
 */
package com.android.dazhihui.trade.f;

import com.android.dazhihui.trade.screens.FieldCatalogA;

/**
 * 约定购回和报价回购的查询: 功能号 mark_id 的行, 列按登录下发的栏目
 * (约定购回 12388 标的证券起的在 QueryLauncher, 报价回购的在 FieldCatalogA).
 */
public class AgreedRepurchaseQuirys extends AbstractQuirys {
	private String[][] columns() {
		// Marks from 12388 up use QueryLauncher and lower marks use FieldCatalogA. For example,
		// 12394 reads from QueryLauncher.
		String[][] columns = mark >= 12388 ? QueryLauncher.get(mark) : FieldCatalogA.get(mark);
		// An unknown mark gives two null entries, so getTitles and getValues return null and
		// handleResult shows empty text for each row instead of failing.
		return columns == null ? new String[2][] : columns;
	}

	@Override
	protected void loadData() {
		sendQuery();
	}

	@Override
	protected void onSelected(Object obj) {
	}

	@Override
	public String[] getTitles(int index) {
		return columns()[0];
	}

	@Override
	public String[] getValues(int index) {
		return columns()[1];
	}

	@Override
	protected String getHeaderText() {
		return null;
	}

	@Override
	protected String getFooterText() {
		return null;
	}
}
