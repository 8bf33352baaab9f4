package com.android.dazhihui.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.android.dazhihui.AppState;
import com.android.dazhihui.db.SettingsDatabase;
import com.android.dazhihui.util.AppUtils;
import com.android.dazhihui.trade.AccountStore;

final class TradeLoginClickListener implements
		android.view.View.OnClickListener {
	private final CheckBox customCheckBox;
	private final EditText hostInput;
	private final EditText portInput;
	private final EditText backupHostInput;
	private final EditText backupPortInput;
	final ScrectScreen screen;

	TradeLoginClickListener(ScrectScreen screen, CheckBox pCheckBox,
			EditText host, EditText port, EditText backupHost,
			EditText backupPort) {
		this.screen = screen;

		customCheckBox = pCheckBox;
		hostInput = host;
		portInput = port;
		backupHostInput = backupHost;
		backupPortInput = backupPort;
	}

	public final void onClick(View v) {
		if (customCheckBox.isChecked()
				&& (!portInput.getText().toString().matches("\\d{1,5}") || !backupPortInput
						.getText().toString().matches("\\d{1,5}"))) {
			screen.showMessage("请输入正确的端口");
			return;
		}
		AccountStore accountstore = new AccountStore(screen);
		if (customCheckBox.isChecked()) {
			String pri = hostInput.getText() + ":" + portInput.getText();
			String bk = backupHostInput.getText() + ":"
					+ backupPortInput.getText();
			if (AccountStore.customServers == null || AccountStore.customServers.length < 2)
				AccountStore.customServers = new String[2];
			AccountStore.customServers[0] = pri;
			AccountStore.customServers[1] = bk;
			AppState.hangqingServerAddress = pri;
			AppState.tradeServerAddress = bk;
		} else {
			AccountStore.customServers = new String[0];
			SettingsDatabase db = new SettingsDatabase(screen);
			AppState.hangqingServerAddress = db.getString("SERIP");
			db.close();
			AppState.tradeServerAddress = db.getString("TRADE");
			db.close();
		}

		String serverAddress[] = AppUtils
				.splitAddress(AppState.hangqingServerAddress);
		AppState.hqIp = serverAddress[0];
		AppState.hqPort = Integer.parseInt(serverAddress[1]);
		serverAddress = AppUtils.splitAddress(AppState.tradeServerAddress);
		AppState.tradeIp = serverAddress[0];
		AppState.tradePort = Integer.parseInt(serverAddress[1]);
		accountstore.request(44);
		accountstore.close();
		screen.finish();
	}
}
