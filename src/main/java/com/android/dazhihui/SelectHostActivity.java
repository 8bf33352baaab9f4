/*
 * Lists each broker with its trade server as a single-choice list, with the current broker
 * checked. Picking a row stores that broker index in AppState and in settings. It also splits the
 * chosen address into the trade IP and port, then closes the screen.
 */
package com.android.dazhihui;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.dazhihui.db.SettingsDatabase;
import com.android.dazhihui.util.AppUtils;

/**
 * 交易主机设置: 选择券商, 其交易服务器地址为 AppState.serverAddresses 中对应的一项.
 */
public class SelectHostActivity extends WindowsManager {
	ListView hostList;

	@Override
	public final void init() {
		hostList = new ListView(this);
		// brokerNames and serverAddresses are read by the same index, so serverAddresses must be
		// at least as long as brokerNames.
		String[] hosts = new String[AppState.brokerNames.length];
		for (int i = 0; i < hosts.length; i++) {
			hosts[i] = AppState.brokerNames[i] + "  " + AppState.serverAddresses[i];
		}
		hostList.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_single_choice, hosts));
		hostList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// Marks the saved broker as already chosen when the list opens.
		hostList.setItemChecked(AppState.brokerIndex, true);
		hostList.setOnItemClickListener(new SelectHostItemClickListener(this));
		setContentView(hostList);
		setTitle("交易主机设置");
	}

	final void selectHost(int index) {
		AppState.brokerIndex = index;
		SettingsDatabase settings = new SettingsDatabase(this);
		settings.saveInt("BROKER_INDEX", index);
		settings.close();
		// Goes through hostAddress, so a system property override also feeds tradeAddress, tradeIp
		// and tradePort.
		AppState.tradeServerAddress = hostAddress(index);
		AppState.tradeAddress = AppState.tradeServerAddress;
		String[] address = AppUtils.splitAddress(AppState.tradeServerAddress);
		AppState.tradeIp = address[0];
		// The text after the host must be a plain integer; otherwise parseInt throws before
		// finish() runs.
		AppState.tradePort = Integer.parseInt(address[1]);
		finish();
	}

	/** 第 index 项的交易服务器; 设置 dzh.host.<index>=host:port 时连到该地址 (本机的替身服务器) */
	public static String hostAddress(int index) {
		// Without the property, or if it is unset for this index, this returns the configured
		// address for that index.
		return System.getProperty("dzh.host." + index, AppState.serverAddresses[index]);
	}
}
