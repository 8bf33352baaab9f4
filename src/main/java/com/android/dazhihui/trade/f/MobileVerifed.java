/*
 * Second registration step: it reads the phone number from the extras and sends it with the typed
 * key as request 13012. On success it puts both into AccountStore.userInfo and calls save(45). It
 * then opens TradeLogin with the current login state and closes.
 */
package com.android.dazhihui.trade.f;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.RequestPacket;
import com.android.dazhihui.net.ResponsePacket;
import com.android.dazhihui.trade.AccountStore;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.codec.PacketFrame;
import com.android.dazhihui.trade.codec.ResultTable;
import com.android.dazhihui.widget.CustomTitle;
import com.norvabex.dzh.R;

/**
 * 交易注册的验证: 输入短信收到的密钥 (13012), 通过后记下用户号和密钥 (AccountStore 45), 去交易登录.
 */
public class MobileVerifed extends WindowsManager {
	String phone;
	EditText secretEdit;

	@Override
	public final void initView() {
		screenId = 3031;
		// The phone number comes from MobileLogin's extras and is also shown in the hint.
		phone = getIntent().getStringExtra("phone");
		setContentView(R.layout.mobile_layout);
		((CustomTitle) findViewById(R.id.mainmenu_upbar)).setTitleText("手机验证");
		((TextView) findViewById(R.id.mobile_hint)).setText("请输入发到 " + phone + " 的密钥.");
		secretEdit = (EditText) findViewById(R.id.mobile_input);
		findViewById(R.id.mobile_ok).setOnClickListener(new MobileVerifyClickListener(this));
	}

	final void verify() {
		// Phone and key go as fields 2002 and 2007 in one frame.
		ResultTable params = new ResultTable("13012").withField("2002", phone).withField("2007", secretEdit.getText().toString());
		sendRequest(new RequestPacket(new PacketFrame[] { new PacketFrame(params.encode()) }, 21000, screenId), 0);
	}

	@Override
	public final void onResponse(ResponsePacket response) {
		ResultTable result = ResultTable.parse(response.getItems()[0].getPayload());
		if (!result.isOk()) {
			showMessage(result.getMessage());
			return;
		}
		AccountStore store = new AccountStore(this);
		// userInfo is a static array, filled with phone first and key second before save(45) is
		// called.
		AccountStore.userInfo = new String[] { phone, secretEdit.getText().toString() };
		store.save(45);
		// The store is closed right after saving.
		store.close();
		Bundle bundle = new Bundle();
		// Passes the current static TradeLogin.loginState on to the login screen.
		bundle.putInt("login_state", TradeLogin.loginState);
		openScreen(TradeLogin.class, bundle);
		// Finishing keeps back navigation from returning to the key entry.
		finish();
	}
}
