/*
 * Fills a query screen from the function number in mark. catalog picks the column titles and
 * fields, queryParams adds a date range when the start extra is present, and loadData sends the
 * query. On the cancellable lists a tap stores the row in cancelRow and opens a confirm dialog.
 * Confirming sends 11138 with that row's 1042 field, and the reply's message is shown before the
 * list is queried again.
 */
package com.android.dazhihui.trade.f;

import com.android.dazhihui.ConfirmDialog;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.codec.ResultTable;
import com.android.dazhihui.trade.codec.TradeHelper;

/**
 * 委托查询: 功能号 mark_id (没有时即 screenId) 的行 (11133 当日委托, 11135 当日成交, 11137 可撤委托, 11141 历史委托,
 * 11143 历史成交, 12556 申购额度, 11148 配号, 12024 中签, 11149 资金流水, 11151 资金账号明细, 11165 调拨流水, 12075 意向行情;
 * 融资融券的见 QueryRoutes), 列按登录下发的栏目; 历史的带 extra "start" "end". 可撤委托 (和担保品划转 12145) 点一行确认后撤单 (11138).
 */
public class HistoryQuiry extends AbstractQuirys {
	public static String field1402;
	/**
	 * The row picked for cancelling; it stays -1 until onSelected sets it, and onConfirmed reads
	 * it.
	 */
	private int cancelRow = -1;

	/** 功能号 mark 的栏目: {标题, 字段} */
	static String[][] catalog(int mark) {
		// Most numbers take their columns from the arrays TradeLogin received at login. 12134,
		// 12556, 11148 and 12024 have fixed columns, and any other number falls back to time,
		// direction and amount.
		switch (mark) {
		case 11105: return new String[][] { TradeLogin.fields11105, TradeLogin.keys11105 };
		case 11147: return new String[][] { TradeLogin.fields11147, TradeLogin.keys11147 };
		case 11133: return new String[][] { TradeLogin.fields11133, TradeLogin.keys11133 };
		case 11135: return new String[][] { TradeLogin.fields11135, TradeLogin.keys11135 };
		case 11137: return new String[][] { TradeLogin.fields11137, TradeLogin.keys11137 };
		case 11141: return new String[][] { TradeLogin.fields11141, TradeLogin.keys11141 };
		case 11143: return new String[][] { TradeLogin.fields11143, TradeLogin.keys11143 };
		case 11149: return new String[][] { TradeLogin.fields11149, TradeLogin.keys11149 };
		case 11151: return new String[][] { TradeLogin.fields11151, TradeLogin.keys11151 };
		case 11165: return new String[][] { TradeLogin.fields11165, TradeLogin.keys11165 };
		case 12075: return new String[][] { TradeLogin.fields12075, TradeLogin.keys12075 };
		case 12133: return new String[][] { TradeLogin.fields12133, TradeLogin.keys12133 };
		case 12131: return new String[][] { TradeLogin.fields12131, TradeLogin.keys12131 };
		case 12139: return new String[][] { TradeLogin.fields12139, TradeLogin.keys12139 };
		case 12141: return new String[][] { TradeLogin.fields12141, TradeLogin.keys12141 };
		case 12143: return new String[][] { TradeLogin.fields12143, TradeLogin.keys12143 };
		case 12147: return new String[][] { TradeLogin.fields12147, TradeLogin.keys12147 };
		case 12149: return new String[][] { TradeLogin.fields12149, TradeLogin.keys12149 };
		case 12123: return new String[][] { TradeLogin.fields12123, TradeLogin.keys12123 };
		case 12127: return new String[][] { TradeLogin.fields12127, TradeLogin.keys12127 };
		case 12029: return new String[][] { TradeLogin.fields12029, TradeLogin.keys12029 };
		case 12155: return new String[][] { TradeLogin.fields12155, TradeLogin.keys12155 };
		case 12153: return new String[][] { TradeLogin.fields12153, TradeLogin.keys12153 };
		case 12051: return new String[][] { TradeLogin.fields12051, TradeLogin.keys12051 };
		case 12181: return new String[][] { TradeLogin.fields12181, TradeLogin.keys12181 };
		case 12253: return new String[][] { TradeLogin.fields12253, TradeLogin.keys12253 };
		case 12145: return new String[][] { TradeLogin.fields12145, TradeLogin.keys12145 };
		case 12134: return new String[][] { { "资金余额", "融资负债", "融券负债(股)", "剩余额度" }, { "1078", "1100", "1101", "1102" } };
		case 12556: return new String[][] { { "市场", "申购额度" }, { "1021", "1040" } };
		case 11148: return new String[][] { { "日期", "证券代码", "证券名称", "起始配号", "配号个数" }, { "1038", "1036", "1037", "1050", "1051" } };
		case 12024: return new String[][] { { "日期", "证券代码", "证券名称", "中签股数" }, { "1038", "1036", "1037", "1047" } };
		default: return new String[][] { { "时间", "方向", "金额" }, { "1039", "1026", "1092" } };
		}
	}

	@Override
	ResultTable queryParams() {
		ResultTable params = super.queryParams();
		String start = getIntent().getStringExtra("start");
		// Without a start extra the base parameters go out unchanged; with one, field 1022 carries
		// the start and field 1023 carries the end extra.
		return start == null ? params : params.put("1022", start).put("1023", getIntent().getStringExtra("end"));
	}

	@Override
	protected void loadData() {
		sendQuery();
	}

	@Override
	public String[] getTitles(int index) {
		// index is not used; both the titles and the fields depend only on mark.
		return catalog(mark)[0];
	}

	@Override
	public String[] getValues(int index) {
		return catalog(mark)[1];
	}

	@Override
	protected String getHeaderText() {
		return null;
	}

	@Override
	protected String getFooterText() {
		// 11137, 12141 and 12145 are the cancellable lists, and the non-null footer text is also
		// the check onSelected uses.
		return mark == 11137 || mark == 12141 || mark == 12145 ? "点一笔委托撤单" : null;
	}

	/** 可撤委托: 确认后撤单 */
	@Override
	protected void onSelected(Object obj) {
		if (getFooterText() != null) {
			// obj carries the tapped row position as an Integer.
			cancelRow = ((Integer) obj).intValue();
			// Dialog 3054 shows the row's 1037 value, which is the security name column in the
			// fixed catalogs.
			new ConfirmDialog(this, 3054, result.getValue(cancelRow, "1037"));
		}
	}

	@Override
	public final void onConfirmed() {
		// Copies field 1042 of the row chosen in onSelected into the cancel request.
		ResultTable request = TradeHelper.buildParams("11138").put("1042", result.getValue(cancelRow, "1042"));
		sendTradeRequest(request, 1);
	}

	/** 撤单的应答: 提示后重新查询 */
	@Override
	protected void handleResponse(String type, ResultTable rt) {
		// Every reply, success or failure, shows its message and then refreshes the list; type is
		// not read.
		showMessage(rt.getMessage());
		sendQuery();
	}
}
