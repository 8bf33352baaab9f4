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
		AccountStore accountstore = new AccountStore(screen);
		if (customCheckBox.isChecked()) {
			String pri = hostInput.getText() + ":" + portInput.getText();
			String bk = backupHostInput.getText() + ":"
					+ backupPortInput.getText();
			if (AccountStore.customServers == null || AccountStore.customServers.length < 2)
				AccountStore.customServers = new String[2];
			AccountStore.customServers[0] = pri;
			AccountStore.customServers[1] = bk;
			AppState.primaryServer = pri;
			AppState.backupServer = bk;
		} else {
			AccountStore.customServers = new String[0];
			SettingsDatabase db = new SettingsDatabase(screen);
			AppState.primaryServer = db.getString("SERIP");
			db.close();
			AppState.backupServer = db.getString("TRADE");
			db.close();
		}

		String serverAddress[] = AppUtils
				.parseAddress(AppState.primaryServer);
		AppState.primaryHost = serverAddress[0];
		AppState.primaryPort = Integer.parseInt(serverAddress[1]);
		serverAddress = AppUtils.parseAddress(AppState.backupServer);
		AppState.backupHost = serverAddress[0];
		AppState.backupPort = Integer.parseInt(serverAddress[1]);
		accountstore.request(44);
		accountstore.close();
		screen.finish();
	}
}
