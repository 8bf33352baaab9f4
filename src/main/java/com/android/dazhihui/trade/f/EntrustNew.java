/*
 * Order entry screen driven by the intent extras type and kind. initView fills the account spinner
 * from TradeHelper.accountRows and requests available cash or holdings with tag 1. Typing six code
 * digits runs lookUp, and its quote reply sets the name and price and recomputes the maximum
 * quantity. submit checks the inputs and then sends at once or shows a confirmation. sendOrder
 * posts with tag 0, and a successful order reply clears the amount and fetches the tag 1 data
 * again; subclasses can change the order function through orderFunction.
 */
package com.android.dazhihui.trade.f;

import android.app.AlertDialog;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.dazhihui.AppState;
import com.android.dazhihui.ConfirmDialog;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.PacketWriter;
import com.android.dazhihui.net.RequestPacket;
import com.android.dazhihui.net.ResponsePacket;
import com.android.dazhihui.trade.codec.ResultTable;
import com.android.dazhihui.trade.codec.TradeHelper;
import com.android.dazhihui.widget.CustomTitle;
import com.norvabex.dzh.R;

import java.util.Vector;

/**
 * 委托买卖: extra "type" 0 买入, 1 卖出 (融资融券见 MarEntrust). 输入代码后查出名称和最新价 (行情 2955), 按可用资金 (11105) 或可用股份 (11147)
 * 算出最大可委托数量; extra "kind" 是发出的买卖类别 1026 (报价转让 64..69, 权证行权 12 按 ConfirmDialog 3089 确认), 缺省同 type; 股东账号按代码的市场选; 下单前按消息框设置确认, 再发委托 (12002).
 */
public class EntrustNew extends WindowsManager {
	/**
	 * Indexed by kind 0 to 7; a kind at or beyond the array length takes its title from
	 * TradeHelper.getEntrustName.
	 */
	static final String[] titles = { "委托买入", "委托卖出", "融资买入", "融券卖出", "卖券还款", "现金还款", "买券还券", "现券还券" };
	/**
	 * Decides through buying() whether cash or holdings are fetched and which maximum is shown.
	 */
	int type;
	/**
	 * Sent as 1026 and used for the title; defaults to type when the extra is absent.
	 */
	int kind;
	EditText codeEdit;
	EditText priceEdit;
	EditText amountEdit;
	private Spinner accountSpinner;
	/**
	 * Cash field 1079 from the tag 1 reply; it starts as 0, so a buy maximum computed before the
	 * reply is 0.
	 */
	private String available = "0";
	/**
	 * Holdings table from the tag 1 reply in selling modes; null until that reply arrives.
	 */
	private ResultTable holdings;

	@Override
	public final void initView() {
		type = getIntent().getIntExtra("type", 0);
		kind = getIntent().getIntExtra("kind", type);
		setContentView(R.layout.entrust_layout);
		CustomTitle title = (CustomTitle) findViewById(R.id.mainmenu_upbar);
		title.setTitleText(title());
		title.setMode(3);
		accountSpinner = (Spinner) findViewById(R.id.entrust_account);
		// A missing account list gives an empty spinner instead of failing.
		String[][] rows = TradeHelper.accountRows == null ? new String[0][] : TradeHelper.accountRows;
		String[] accounts = new String[rows.length];
		for (int i = 0; i < rows.length; i++) {
			// Each entry is the market prefix of column 0 followed by the account number in column
			// 1.
			accounts[i] = TradeHelper.getMarketPrefix(rows[i][0]) + " " + rows[i][1];
		}
		accountSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, accounts));
		codeEdit = (EditText) findViewById(R.id.entrust_code);
		priceEdit = (EditText) findViewById(R.id.entrust_price);
		amountEdit = (EditText) findViewById(R.id.entrust_amount);
		codeEdit.addTextChangedListener(new EntrustCodeWatcher(this));
		findViewById(R.id.entrust_ok).setOnClickListener(new EntrustClickListener(this));
		refreshEntrust();
	}

	/** 可用资金或持仓 */
	public final void refreshEntrust() {
		// Buying modes need cash and every other mode needs holdings.
		ResultTable request = TradeHelper.buildParams(buying() ? "11105" : "11147");
		sendTradeRequest(request, 1);
	}

	/** 代码的市场: 6 开头上海 (账号类别 3), 其余深圳 (2) */
	final String market() {
		// Example: 600000 gives 3 and 000001 gives 2; any first digit other than 6 counts as 2.
		return codeEdit.getText().toString().startsWith("6") ? "3" : "2";
	}

	/** 输入了 6 位代码: 查名称和最新价, 选该市场的股东账号 */
	final void lookUp() {
		// The loop does not stop at the first match, so when several accounts share the market the
		// last one is selected.
		for (int i = 0; TradeHelper.accountRows != null && i < TradeHelper.accountRows.length; i++) {
			if (market().equals(TradeHelper.accountRows[i][0])) {
				accountSpinner.setSelection(i);
			}
		}
		Vector codes = new Vector();
		// Example: 600000 becomes SH600000.
		codes.addElement((market().equals("3") ? "SH" : "SZ") + codeEdit.getText());
		PacketWriter writer = new PacketWriter(2955);
		writer.writeStrings(codes);
		sendRequest(new RequestPacket(writer, 1400));
	}

	@Override
	public final void handleResponse(ResponsePacket response) {
		// Null when the packet has no quote field, so such replies leave the inputs unchanged.
		byte[] quote = response.getField(2955);
		if (quote != null) {
			PacketReader reader = new PacketReader(quote);
			// Leading count; zero or less means no match, which clears the name and price.
			if (reader.readShort() > 0) {
				// Skips the first string; the second one is the name.
				reader.readString();
				((TextView) findViewById(R.id.entrust_name)).setText(reader.readString());
				// Skips the short that sits between the name and the price.
				reader.readShort();
				// The price arrives as an integer in hundredths: 1234 shows as 12.34.
				priceEdit.setText(String.format("%.2f", reader.readSignedInt() / 100.0));
				showMax();
			} else {
				((TextView) findViewById(R.id.entrust_name)).setText("");
				priceEdit.setText("");
			}
		}
	}

	/** 用资金买的: 买入, 融资买入, 买券还券 */
	final boolean buying() {
		// Type codes 0, 2 and 6.
		return type == 0 || type == 2 || type == 6;
	}

	/** 最大可买 (整百股) 或可卖 */
	private void showMax() {
		String code = codeEdit.getText().toString();
		long max = 0;
		// With no price nothing is computed, and the label keeps its old text.
		if (priceEdit.getText().length() == 0) {
			return;
		} else if (buying()) {
			double price = priceEdit.getText().length() == 0 ? 0 : Double.parseDouble(priceEdit.getText().toString());
			// Rounds down to lots of 100: cash 10000 at price 12.34 gives 810.37, truncated to
			// 810, then 800.
			max = price <= 0 ? 0 : (long) (Double.parseDouble(available) / price) / 100 * 100;
		} else {
			// Takes field 1061 from the holdings row whose 1036 matches the code; the last match
			// wins, and no match leaves 0.
			for (int i = 0; holdings != null && i < holdings.getRowCount(); i++) {
				if (code.equals(holdings.getValue(i, "1036"))) {
					max = holdings.getInt(i, "1061");
				}
			}
		}
		((TextView) findViewById(R.id.entrust_max)).setText((buying() ? "最大可买: " : "最大可卖: ") + max);
	}

	/** 下单键: 检查输入, 按消息框设置先确认 */
	final void submit() {
		// The code must be six characters and the price and amount non-empty; nothing else is
		// checked here.
		if (codeEdit.getText().length() != 6 || priceEdit.getText().length() == 0 || amountEdit.getText().length() == 0) {
			showMessage("请输入证券代码, 价格和数量");
			return;
		}
		// A nonzero third message-box setting skips every confirmation, even for exercise kind 12.
		if (AppState.messageBoxChoice[2] != 0) {
			sendOrder();
			return;
		} else if (kind == 12) {
			new ConfirmDialog(this, 3089);
			return;
		}
		new AlertDialog.Builder(this).setTitle(title())
				.setMessage(((TextView) findViewById(R.id.entrust_name)).getText() + " " + codeEdit.getText() + "\n价格: " + priceEdit.getText()
						+ "\n数量: " + amountEdit.getText())
				.setPositiveButton(R.string.confirm, new EntrustConfirmListener(this)).setNegativeButton(R.string.cancel, null).show();
	}

	final String title() {
		// Example: kind 3 gives 融券卖出, while kind 64 falls through to getEntrustName("64").
		return kind < titles.length ? titles[kind] : TradeHelper.getEntrustName(String.valueOf(kind));
	}

	/** 权证行权的确认 */
	@Override
	public final void onConfirmed() {
		// Sends the order at once with the current field values.
		sendOrder();
	}

	/** 委托的功能号 */
	String orderFunction() {
		// Overridable, so another screen can reuse this form with a different function; the base
		// sends 12002.
		return "12002";
	}

	final void sendOrder() {
		// Sends code 1036, market 1021 derived from the code's first digit, kind 1026, price 1041
		// and amount 1040, all as typed.
		ResultTable request = TradeHelper.buildParams(orderFunction()).put("1036", codeEdit.getText().toString()).put("1021", market())
				.put("1026", String.valueOf(kind)).put("1041", priceEdit.getText().toString()).put("1040", amountEdit.getText().toString());
		sendTradeRequest(request, 0);
	}

	@Override
	public final void onResponse(ResponsePacket response) {
		// A reply with no items is ignored.
		if (response.getItems() == null) {
			return;
		}
		ResultTable result = ResultTable.parse(response.getItems()[0].getPayload());
		if (!result.isOk()) {
			// A failure of either request shows the server message.
			showMessage(result.getMessage());
		} else if (response.getTag() == 1) {
			if (buying()) {
				available = result.getValue(0, "1079");
			} else {
				holdings = result;
			}
			showMax();
		} else {
			// After a successful order the amount is cleared and cash or holdings are fetched
			// again, so the maximum reflects the order.
			showMessage(result.getMessage() + ", 委托编号 " + result.get("1042"));
			amountEdit.setText("");
			refreshEntrust();
		}
	}
}
