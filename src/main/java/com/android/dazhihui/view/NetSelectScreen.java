/*
 * Lets the user pick the network access type and an HTTP proxy, filling the form from intent
 * extras and AppState. The radio group, proxy check box and confirm button each get a listener
 * given this screen, and those listeners work on its fields. mode defaults to 1 when the intent
 * has no type.
 */
package com.android.dazhihui.view;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.android.dazhihui.AppState;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.db.SettingsDatabase;
import com.norvabex.dzh.R;

/**
 * 网络设置: 接入方式 (1 CMWAP, 2 CMNET, 3 WIFI) 和 HTTP 代理. 模式 0 (启动时连接失败进入) 确定后重新启动.
 */
public class NetSelectScreen extends WindowsManager {
	int mode;
	int netChoice;
	boolean useProxy;
	CheckBox proxyCheckBox;
	EditText proxyHostEdit;
	EditText proxyPortEdit;
	SettingsDatabase settingsStore;

	@Override
	public final void init() {
		mode = getIntent().getIntExtra("type", 1);
		netChoice = getIntent().getIntExtra("gprs", 0);
		settingsStore = new SettingsDatabase(this);
		setContentView(R.layout.netselect_layout);
		RadioGroup group = (RadioGroup) findViewById(R.id.net_radiogroup);
		if (netChoice > 0) {
			// Relies on the radio ids being consecutive, so choice n checks net_radio1 + n - 1 (2
			// checks the second button); 0 leaves none checked.
			group.check(R.id.net_radio1 + netChoice - 1);
		}
		group.setOnCheckedChangeListener(new NetSelectRadioListener(this));
		proxyCheckBox = (CheckBox) findViewById(R.id.proxy_check);
		proxyHostEdit = (EditText) findViewById(R.id.proxy_host);
		proxyPortEdit = (EditText) findViewById(R.id.proxy_port);
		proxyHostEdit.setText(AppState.proxyHost);
		// A port of 0 or less shows an empty field.
		proxyPortEdit.setText(AppState.proxyPort > 0 ? String.valueOf(AppState.proxyPort) : "");
		// Starts as the opposite of "a host is saved"; the toggle listener is then run once by
		// hand before being attached, so the starting state passes through the same code as a user
		// click.
		useProxy = !(AppState.proxyHost != null && AppState.proxyHost.length() > 0);
		ProxyToggleClickListener toggle = new ProxyToggleClickListener(this);
		toggle.onClick(proxyCheckBox);
		proxyCheckBox.setOnClickListener(toggle);
		((Button) findViewById(R.id.net_confirm)).setOnClickListener(new NetSelectConfirmClickListener(this));
	}
}
