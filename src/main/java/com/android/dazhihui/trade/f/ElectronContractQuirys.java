/*
 * List screen on top of AbstractQuirys: loadData sends the query, and the columns come from
 * FieldCatalogC for the current mark. In revoke mode a row tap stores the row and asks for
 * confirmation, and ElectronRevokeListener then calls revoke. The revoke reply reaches
 * handleResponse, which triggers a fresh query.
 */
package com.android.dazhihui.trade.f;

import android.app.AlertDialog;

import com.android.dazhihui.trade.codec.ResultTable;
import com.android.dazhihui.trade.codec.TradeHelper;
import com.android.dazhihui.trade.screens.FieldCatalogC;

/**
 * 电子合同查询: 功能号 mark_id 的行 (12436 状态, 12438 流水, 12440 可撤销的合同), 列按登录下发的栏目 (FieldCatalogC).
 * 带 mark_trade (12442 撤销) 时点一份合同, 确认后撤销它 (1090 产品代码, 1115 公司代码), 再重新查询.
 */
public class ElectronContractQuirys extends AbstractQuirys {
	/**
	 * Index of the contract being revoked; it is -1 until a row is tapped, and revoke reads from
	 * it.
	 */
	private int row = -1;

	private String[][] columns() {
		String[][] columns = FieldCatalogC.get(mark);
		// With no catalog for the mark, this returns two null rows, so titles and keys come back
		// null rather than throwing.
		return columns == null ? new String[2][] : columns;
	}

	private int trade() {
		// Zero means plain query mode with no revoke action.
		return getIntent().getIntExtra("mark_trade", 0);
	}

	@Override
	protected void loadData() {
		sendQuery();
	}

	@Override
	protected void onSelected(Object obj) {
		if (trade() != 0) {
			// The list passes the row index boxed as an Integer.
			row = ((Integer) obj).intValue();
			new AlertDialog.Builder(this).setTitle(markName).setMessage("撤销电子合同 " + result.getValue(row, "1089") + "?")
					.setPositiveButton("撤销", new ElectronRevokeListener(this)).setNegativeButton("取消", null).show();
		}
	}

	/** 撤销选中的合同 */
	final void revoke() {
		// The revoke function from mark_trade becomes the request code, and the product and
		// company codes are copied from the chosen row of the last result.
		ResultTable request = TradeHelper.buildParams(String.valueOf(trade())).put("1090", result.getValue(row, "1090"))
				.put("1115", result.getValue(row, "1115"));
		sendTradeRequest(request, 1);
	}

	/** 撤销的应答: 提示后重新查询 */
	@Override
	protected void handleResponse(String type, ResultTable rt) {
		showMessage(rt.getMessage());
		// Queries again after every revoke reply, whatever its outcome, so the list shows the
		// current contracts.
		sendQuery();
	}

	@Override
	public String[] getTitles(int index) {
		// The index argument is ignored, so every row uses the same columns.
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
		return trade() != 0 ? "点一份合同撤销" : null;
	}
}
