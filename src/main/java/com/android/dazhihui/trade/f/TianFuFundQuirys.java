/*
 * Fund query screen built on AbstractQuirys. queryParams extends the parent's request with a start
 * and end date when "mark_history" is set. The columns come from FieldCatalogB under the current
 * mark, with titles in row 0 and field keys in row 1. With "mark_Cancel" set, picking a row stores
 * its index and opens a confirm dialog. Confirming sends 11918 with that row's "1042" value, and
 * the reply is shown before the table is queried again.
 */
package com.android.dazhihui.trade.f;

import com.android.dazhihui.ConfirmDialog;
import com.android.dazhihui.trade.codec.ResultTable;
import com.android.dazhihui.trade.codec.TradeHelper;
import com.android.dazhihui.trade.screens.FieldCatalogB;

/**
 * 基金查询: 功能号 mark_id 的行, 列按登录下发的栏目 (FieldCatalogB). 货币基金 12344 当日委托, 12346 历史委托; 开放基金 11909 当日委托,
 * 11913 历史委托, 11907 基金份额. 带 extra "mark_history" 的查近 30 天; 带 "mark_Cancel" 的点一笔委托确认后撤单 (11918).
 */
public class TianFuFundQuirys extends AbstractQuirys {
	/**
	 * Index into result of the row picked for cancelling; stays -1 until onSelected runs.
	 */
	private int cancelRow = -1;

	@Override
	ResultTable queryParams() {
		ResultTable params = super.queryParams();
		// The range runs from TradeHelper.getStartDate to today, in fields "1022" and "1023".
		return getIntent().getBooleanExtra("mark_history", false) ? params.put("1022", TradeHelper.getStartDate()).put("1023", TradeHelper.getToday())
				: params;
	}

	@Override
	protected void loadData() {
		sendQuery();
	}

	@Override
	public final String[] getTitles(int index) {
		String[][] columns = FieldCatalogB.get(mark);
		// Returns null when login registered no columns for this mark; index is ignored, so every
		// call yields the same titles.
		return columns == null ? null : columns[0];
	}

	@Override
	public final String[] getValues(int index) {
		String[][] columns = FieldCatalogB.get(mark);
		// Field keys, parallel to the titles returned by getTitles.
		return columns == null ? null : columns[1];
	}

	@Override
	protected final String getHeaderText() {
		return null;
	}

	@Override
	protected final String getFooterText() {
		return getIntent().getBooleanExtra("mark_Cancel", false) ? "点一笔委托撤单" : null;
	}

	@Override
	protected void onSelected(Object obj) {
		if (getIntent().getBooleanExtra("mark_Cancel", false)) {
			// The selection arrives as the row index boxed in an Integer.
			cancelRow = ((Integer) obj).intValue();
			new ConfirmDialog(this, 3065);
		}
	}

	@Override
	public final void onConfirmed() {
		// Relies on onSelected having set cancelRow, because the request copies the "1042" value
		// of that row of result.
		ResultTable request = TradeHelper.buildParams("11918").put("1042", result.getValue(cancelRow, "1042"));
		sendTradeRequest(request, 1);
	}

	/** 撤单的应答: 提示后重新查询 */
	@Override
	protected final void handleResponse(String type, ResultTable rt) {
		showMessage(rt.getMessage());
		// Queries again so the table reflects the state after the cancel reply.
		sendQuery();
	}
}
