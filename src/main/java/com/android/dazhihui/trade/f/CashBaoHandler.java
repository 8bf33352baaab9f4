/*
 * One screen serves two functions, chosen by id_Mark. On creation it queries the account with tag
 * 0, and each reply to that query refreshes the info text and the stored state. submit sends tag
 * 1, and its success triggers a fresh query so the shown status and limit follow the change.
 */
package com.android.dazhihui.trade.f;

import android.os.Bundle;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.ResponsePacket;
import com.android.dazhihui.trade.codec.ResultTable;
import com.android.dazhihui.trade.codec.TradeHelper;

/**
 * 现金宝的资金保留额度设置 (12308) 和状态维护 (12304): 先查现金宝账户 (12302) 显示状态和保留额度;
 * 12308 输入新的保留额度后设置, 12304 在正常和暂停之间切换; 设置成功后提示并重新查询.
 */
public class CashBaoHandler extends CashBaoForm {
	private int mark;
	/**
	 * Holds the last status code 1195 from the account query; it is empty before the first reply,
	 * so a toggle sent then requests 2.
	 */
	private String state = "";

	public static void open(WindowsManager menu, int funcNo, String title) {
		Bundle bundle = new Bundle();
		bundle.putInt("id_Mark", funcNo);
		bundle.putString("name_Mark", title);
		menu.startScreen(CashBaoHandler.class, bundle);
	}

	@Override
	public final void initView() {
		mark = getIntent().getIntExtra("id_Mark", 12308);
		// The amount box shows only for 12308; any other mark gets the toggle button instead.
		setUp(getIntent().getStringExtra("name_Mark"), mark == 12308 ? "设置" : "暂停现金宝", false, mark == 12308);
		query();
	}

	private void query() {
		sendTradeRequest(TradeHelper.buildParams("12302"), 0);
	}

	@Override
	final void submit() {
		if (mark == 12308) {
			sendTradeRequest(TradeHelper.buildParams("12308").put("1194", amountEdit.getText().toString()), 1);
		} else {
			// Sends the opposite of the current status: 2 becomes 1, and anything else, empty
			// included, becomes 2.
			sendTradeRequest(TradeHelper.buildParams("12304").put("1195", state.equals("2") ? "1" : "2"), 1);
		}
	}

	@Override
	public final void onResponse(ResponsePacket response) {
		ResultTable result = ResultTable.parse(response.getItems()[0].getData());
		if (!result.isSuccess()) {
			showMessage(result.getMessage());
		} else if (response.getTag() == 0) {
			state = String.valueOf(result.getValue(0, "1195"));
			info.setText("现金宝状态: " + result.getValue(0, "1196") + "\n资金保留额度: " + result.getValue(0, "1194") + " 元");
			if (mark == 12304) {
				// The button label follows the fetched state, so the next press does what it
				// shows.
				okButton.setText(state.equals("2") ? "恢复现金宝" : "暂停现金宝");
			}
		} else {
			showMessage(result.getValue(0, "1208"));
			// Queries again so the info text shows the values after the change.
			query();
		}
	}
}
