/*
 * Applies the server settings from ScrectScreen. With the custom box checked, it builds quote and
 * trade addresses from the four fields and stores them in AccountStore.customServers and AppState.
 * With it unchecked, it empties the custom list and reloads the addresses saved under SERIP and
 * TRADE. In both cases it splits each address into the host and port fields of AppState, sends
 * request 44 through an AccountStore and finishes the screen.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.android.dazhihui.AppState;
import com.android.dazhihui.db.SettingsDatabase;
import com.android.dazhihui.util.AppUtils;
import com.android.dazhihui.trade.AccountStore;

final class ServerUpdateClickListener implements
		View.OnClickListener {
	private final CheckBox customCheckBox;
	private final EditText quoteHostInput;
	private final EditText quotePortInput;
	private final EditText tradeHostInput;
	private final EditText tradePortInput;
	final ScrectScreen screen;

	ServerUpdateClickListener(ScrectScreen screen, CheckBox customBox,
			EditText quoteHost, EditText quotePort, EditText tradeHost,
			EditText tradePort) {
		this.screen = screen;

		customCheckBox = customBox;
		quoteHostInput = quoteHost;
		quotePortInput = quotePort;
		tradeHostInput = tradeHost;
		tradePortInput = tradePort;
	}

	public final void onClick(View v) {
		// This check applies only when the custom box is checked: both port fields must hold one
		// to five digits, or a message is shown and nothing is changed.
		if (customCheckBox.isChecked()
				&& (!quotePortInput.getText().toString().matches("\\d{1,5}") || !tradePortInput
						.getText().toString().matches("\\d{1,5}"))) {
			screen.showMessage("请输入正确的端口");
			return;
		}
		AccountStore accountStore = new AccountStore(screen);
		if (customCheckBox.isChecked()) {
			String quoteAddress = quoteHostInput.getText() + ":" + quotePortInput.getText();
			String tradeAddress = tradeHostInput.getText() + ":"
					+ tradePortInput.getText();
			// The array is reallocated only when it is missing or too short for two entries; index
			// 0 holds the quote address and index 1 the trade address.
			if (AccountStore.customServers == null || AccountStore.customServers.length < 2)
				AccountStore.customServers = new String[2];
			AccountStore.customServers[0] = quoteAddress;
			AccountStore.customServers[1] = tradeAddress;
			AppState.hangqingServerAddress = quoteAddress;
			AppState.tradeServerAddress = tradeAddress;
		} else {
			AccountStore.customServers = new String[0];
			SettingsDatabase db = new SettingsDatabase(screen);
			AppState.hangqingServerAddress = db.getString("SERIP");
			db.close();
			AppState.tradeServerAddress = db.getString("TRADE");
			db.close();
		}

		// The second part from splitAddress goes to Integer.parseInt, so a non-numeric port there
		// throws NumberFormatException.
		String serverAddress[] = AppUtils
				.splitAddress(AppState.hangqingServerAddress);
		AppState.hqIp = serverAddress[0];
		AppState.hqPort = Integer.parseInt(serverAddress[1]);
		serverAddress = AppUtils.splitAddress(AppState.tradeServerAddress);
		AppState.tradeIp = serverAddress[0];
		AppState.tradePort = Integer.parseInt(serverAddress[1]);
		accountStore.request(44);
		accountStore.close();
		screen.finish();
	}
}
