/*
 * First registration step: register wraps phone field 2002 in a 13010 table and sends it as a
 * single frame. A successful reply passes the phone number to MobileVerifed and closes this
 * screen.
 */
package com.android.dazhihui.trade.f;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.RequestPacket;
import com.android.dazhihui.net.ResponsePacket;
import com.android.dazhihui.trade.codec.PacketFrame;
import com.android.dazhihui.trade.codec.ResultTable;
import com.android.dazhihui.widget.CustomTitle;
import com.norvabex.dzh.R;

/**
 * 交易的手机注册: 输入手机号 (13010), 券商把密钥发到手机后到 MobileVerifed 输入.
 */
public class MobileLogin extends WindowsManager {
	EditText phoneEdit;

	@Override
	public final void initView() {
		screenId = 3030;
		setContentView(R.layout.mobile_layout);
		((CustomTitle) findViewById(R.id.mainmenu_upbar)).setTitleText("手机注册");
		((TextView) findViewById(R.id.mobile_hint)).setText("使用网上交易前请先用手机号注册, 密钥将以短信发到该手机.");
		phoneEdit = (EditText) findViewById(R.id.mobile_input);
		findViewById(R.id.mobile_ok).setOnClickListener(new MobileLoginClickListener(this));
	}

	final void register() {
		// The phone number goes as typed, with no length check.
		ResultTable params = new ResultTable("13010").withField("2002", phoneEdit.getText().toString());
		// The encoded table travels as one PacketFrame, with this screen's id on the request.
		sendRequest(new RequestPacket(new PacketFrame[] { new PacketFrame(params.encode()) }, 21000, screenId), 0);
	}

	@Override
	public final void onResponse(ResponsePacket response) {
		ResultTable result = ResultTable.parse(response.getItems()[0].getPayload());
		// On failure the screen stays open so the number can be corrected.
		if (!result.isOk()) {
			showMessage(result.getMessage());
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("phone", phoneEdit.getText().toString());
		openScreen(MobileVerifed.class, bundle);
		// Finishing here means back from the verification screen does not return to this one.
		finish();
	}
}
