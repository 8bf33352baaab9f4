/*
 * Runs the new-share subscription screen around two shared fields: the latest share table and the
 * chosen row index. initView requests the share list with tag 1, and onResponse stores that table
 * in shares and offers it as a list dialog. onListItemClick records the picked row and fills the
 * form from it. subscribe sends the order with tag 0 from that row and the typed amount, or asks
 * for the list again while nothing is chosen. Error replies of either kind only show the server
 * message.
 */
package com.android.dazhihui.trade.f;

import android.widget.EditText;
import android.widget.TextView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.ResponsePacket;
import com.android.dazhihui.trade.codec.ResultTable;
import com.android.dazhihui.trade.codec.TradeHelper;
import com.android.dazhihui.widget.CustomTitle;
import com.norvabex.dzh.R;

/**
 * 新股申购: 列出申购期的新股 (12026), 选一只, 输入数量后申购 (12004); 没选就点下单时重新列出.
 */
public class NewShareEntrust extends WindowsManager {
	private ResultTable shares;
	/**
	 * Row index into shares; -1 until a row is picked from the dialog.
	 */
	private int chosen = -1;
	EditText amountEdit;

	@Override
	public final void initView() {
		screenId = 3053;
		setContentView(R.layout.entrust_layout);
		((CustomTitle) findViewById(R.id.mainmenu_upbar)).setTitleText("新股申购");
		findViewById(R.id.entrust_account).setVisibility(android.view.View.GONE);
		// The code is only ever filled from the chosen list row, so the user cannot type it.
		findViewById(R.id.entrust_code).setEnabled(false);
		amountEdit = (EditText) findViewById(R.id.entrust_amount);
		findViewById(R.id.entrust_ok).setOnClickListener(new NewShareClickListener(this));
		// Tag 1 marks list requests, and onResponse uses the tag to tell a list reply from an
		// order reply.
		sendTradeRequest(TradeHelper.buildParams("12026"), 1);
	}

	/** 选了第 index 只新股 */
	@Override
	public final void onListItemClick(int index) {
		chosen = index;
		((EditText) findViewById(R.id.entrust_code)).setText(shares.getValue(index, "1036"));
		((TextView) findViewById(R.id.entrust_name)).setText(shares.getValue(index, "1037"));
		((EditText) findViewById(R.id.entrust_price)).setText(shares.getValue(index, "1041"));
		((TextView) findViewById(R.id.entrust_max)).setText("申购上限: " + shares.getValue(index, "1040"));
	}

	final void subscribe() {
		if (chosen < 0) {
			sendTradeRequest(TradeHelper.buildParams("12026"), 1);
			return;
		}
		String code = shares.getValue(chosen, "1036");
		// "1021" is "3" when the code starts with "7", otherwise "2"; for example "732001" sends
		// "3". The amount goes out as raw text from the edit box.
		sendTradeRequest(TradeHelper.buildParams("12004").put("1036", code).put("1021", code.startsWith("7") ? "3" : "2").put("1040", amountEdit.getText().toString()), 0);
	}

	@Override
	public final void onResponse(ResponsePacket response) {
		ResultTable result = ResultTable.parse(response.getItems()[0].getPayload());
		if (!result.isOk()) {
			showMessage(result.getMessage());
		} else if (response.getTag() == 1) {
			// shares is replaced before the dialog is built, so the indices onListItemClick
			// receives match the rows shown.
			shares = result;
			String[] names = new String[result.getRowCount()];
			for (int i = 0; i < names.length; i++) {
				// Each entry reads name, code and price, for example "name 780001 5.20元".
				names[i] = result.getValue(i, "1037") + " " + result.getValue(i, "1036") + " " + result.getValue(i, "1041") + "元";
			}
			showListDialog("选择新股", names);
		} else {
			// Reply to an order (tag 0): the server's message is shown either way.
			showMessage(result.getMessage());
		}
	}
}
