/*
 * Fund order screen that reuses the stock order layout with the account hidden and the price
 * locked. initView requests the fund list with tag 1 and, except for redemption, available cash
 * with tag 2. The first fund list opens the chooser, and a choice fills the code, name and net
 * value. submit picks a confirmation dialog by kind and business, onConfirmed sends the order with
 * tag 0, and a successful order clears the amount and repeats both queries.
 */
package com.android.dazhihui.trade.f;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.dazhihui.ConfirmDialog;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.ResponsePacket;
import com.android.dazhihui.trade.codec.ResultTable;
import com.android.dazhihui.trade.codec.TradeHelper;
import com.android.dazhihui.widget.CustomTitle;
import com.norvabex.dzh.R;

/**
 * 基金委托: extra "kind" 基金类别 (OF 开放基金, ETF 场内基金, MF 货币基金), "entrust" 业务 (5 认购, 10 申购, 11 赎回), "mark_name" 标题.
 * 列出该类基金 (11927, 带本账号可赎回的份额), 选一只 (点代码栏可重选), 输入金额 (元; ETF 为份数) 或赎回份额, 确认后委托 (11916).
 */
public class FundEntrust extends WindowsManager {
	/**
	 * Fund category, sent as 1300.
	 */
	String kind;
	/**
	 * Business code, sent as 1026; "11" means redemption.
	 */
	String entrust;
	/**
	 * Last fund list; it is null until the first tag 1 reply, and that first reply also opens the
	 * chooser.
	 */
	private ResultTable funds;
	/**
	 * Row in funds of the selected fund; -1 means none has been chosen.
	 */
	private int chosen = -1;
	/**
	 * Cash field 1079 from the tag 2 reply; it stays empty before that reply and in redemption
	 * mode.
	 */
	private String available = "";
	EditText amountEdit;

	/** 从 menu 打开 screen: 类别 kind 的基金做业务 entrust */
	public static void open(WindowsManager menu, Class screen, String kind, String entrust, String name) {
		Bundle bundle = new Bundle();
		bundle.putString("kind", kind);
		bundle.putString("entrust", entrust);
		// The name is trimmed before it becomes the title.
		bundle.putString("mark_name", name.trim());
		menu.openScreen(screen, bundle);
	}

	final boolean redeem() {
		return entrust.equals("11");
	}

	@Override
	public final void initView() {
		screenId = 3064;
		kind = getIntent().getStringExtra("kind");
		entrust = getIntent().getStringExtra("entrust");
		setContentView(R.layout.entrust_layout);
		String title = getIntent().getStringExtra("mark_name");
		((CustomTitle) findViewById(R.id.mainmenu_upbar)).setTitleText(title);
		findViewById(R.id.entrust_account).setVisibility(View.GONE);
		EditText code = (EditText) findViewById(R.id.entrust_code);
		code.setHint("基金代码 (点此选择)");
		// Not focusable, so the box cannot be typed into; a tap opens the chooser instead.
		code.setFocusable(false);
		code.setOnClickListener(new FundEntrustClickListener(this));
		// The price box is display-only and shows the net value of the chosen fund.
		findViewById(R.id.entrust_price).setEnabled(false);
		((EditText) findViewById(R.id.entrust_price)).setHint("基金净值");
		amountEdit = (EditText) findViewById(R.id.entrust_amount);
		// Example: an ETF purchase asks for units, an OF purchase for yuan, and any redemption for
		// units held.
		amountEdit.setHint(redeem() ? "赎回份额" : kind.equals("ETF") ? "申购份数" : "金额 (元)");
		amountEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		((Button) findViewById(R.id.entrust_ok)).setText(title);
		// The same listener class serves both views and tells them apart by view id.
		findViewById(R.id.entrust_ok).setOnClickListener(new FundEntrustClickListener(this));
		refreshEntrust();
	}

	/** 基金列表和可用资金 */
	private void refreshEntrust() {
		sendTradeRequest(TradeHelper.buildParams("11927").put("1300", kind), 1);
		// Redemption needs only the fund list with its holdings, so cash is not queried.
		if (!redeem()) {
			sendTradeRequest(TradeHelper.buildParams("11105"), 2);
		}
	}

	final void chooseFund() {
		// Before the list arrives a tap does nothing.
		if (funds == null) {
			return;
		}
		String[] names = new String[funds.getRowCount()];
		for (int i = 0; i < names.length; i++) {
			// Each entry shows name 1037, code 1036, net value 1090 and risk level 1333.
			names[i] = funds.getValue(i, "1037") + " " + funds.getValue(i, "1036") + " 净值" + funds.getValue(i, "1090") + " 风险" + funds.getValue(i, "1333")
					+ "级";
		}
		showListDialog("选择基金", names);
	}

	/** 选了第 index 只基金 */
	@Override
	public final void onListItemClick(int index) {
		chosen = index;
		((EditText) findViewById(R.id.entrust_code)).setText(funds.getValue(index, "1036"));
		((TextView) findViewById(R.id.entrust_name)).setText(funds.getValue(index, "1037") + " (" + funds.getValue(index, "1334") + ")");
		((EditText) findViewById(R.id.entrust_price)).setText(funds.getValue(index, "1090"));
		showMax();
	}

	private void showMax() {
		// Redemption shows holdings 1061 of the chosen row, or nothing before a choice; every
		// other business shows cash.
		String text = redeem() ? chosen < 0 ? "" : "可赎回份额: " + funds.getValue(chosen, "1061") : "可用资金: " + available;
		((TextView) findViewById(R.id.entrust_max)).setText(text);
	}

	final void submit() {
		// With no fund chosen yet, the button opens the chooser instead of ordering.
		if (chosen < 0) {
			chooseFund();
		} else if (amountEdit.getText().length() == 0) {
			showMessage(redeem() ? "请输入赎回份额" : "请输入金额");
		} else {
			// 认购, 申购, 赎回提示; 场内申购, 场内赎回提示
			int type = kind.equals("ETF") ? redeem() ? 3080 : 3079 : entrust.equals("5") ? 3076 : redeem() ? 3078 : 3077;
			new ConfirmDialog(this, type);
		}
	}

	@Override
	public final void onConfirmed() {
		// Sends the chosen row's code, the category, the business and the amount as typed, with
		// tag 0.
		sendTradeRequest(TradeHelper.buildParams("11916").put("1036", funds.getValue(chosen, "1036")).put("1300", kind).put("1026", entrust)
				.put("1040", amountEdit.getText().toString()), 0);
	}

	@Override
	public final void onResponse(ResponsePacket response) {
		ResultTable result = ResultTable.parse(response.getItems()[0].getPayload());
		if (!result.isOk()) {
			showMessage(result.getMessage());
		} else if (response.getTag() == 1) {
			// Only the first list opens the chooser; lists fetched after an order replace it
			// silently.
			boolean first = funds == null;
			funds = result;
			if (first) {
				chooseFund();
			}
			showMax();
		} else if (response.getTag() == 2) {
			available = result.getValue(0, "1079");
			showMax();
		} else {
			// After a successful order the message shows order number 1042, the amount is cleared
			// and both queries are sent again.
			showMessage(result.getMessage() + ", 委托编号 " + result.get("1042"));
			amountEdit.setText("");
			refreshEntrust();
		}
	}
}
