/*
 * A screen for changing the authentication passcode. It shows the masked login account read-only,
 * sends the old and new passcodes as function 13070 with tag 2, and reports the outcome from the
 * reply. submitPasswordChange checks nothing itself; showValidationError holds the messages for
 * input problem codes 0 to 5. Once a tag 2 reply with frames arrives, handleResponse clears all
 * three passcode fields, whether the change succeeded or not.
 */
package com.android.dazhihui.trade;

import android.view.Gravity;
import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.RequestPacket;
import com.android.dazhihui.net.ResponsePacket;
import com.android.dazhihui.trade.codec.PacketFrame;
import com.android.dazhihui.trade.codec.ResultTable;
import com.android.dazhihui.trade.codec.TradeHelper;
import com.norvabex.dzh.R;

public class AuthenticationPass extends WindowsManager {
	public static String password; 
	private EditText accountNo;
	EditText oldPassword;
	EditText newPassword;
	EditText confirmPassword;

	public final void submitPasswordChange() {
		String newPass = this.newPassword.getText().toString();
		String oldPass = this.oldPassword.getText().toString();

		// Key 1324 carries the old passcode and 1208 the new one. The request is wrapped in a
		// single frame and sent under type 21000 with this screen's id.
		ResultTable request = TradeHelper.buildParams("13070")
				.put("1324",oldPass)
				.put("1208",newPass);

		PacketFrame[] frames = new PacketFrame[1];
		frames[0] = new PacketFrame(request.toBytes());

		RequestPacket packet = new RequestPacket(
				frames, 21000, this.screenId);
		// handleResponse matches tag 2 to tell this reply apart from any other.
		sendRequest(packet, 2);
	}

	@Override
	public final void initWindow() {
		// 设置界面
		this.screenId = 3152;
		setContentView(R.layout.trade_authenticationpass);
		// 与界面中的控件相关联
		this.accountNo = ((EditText) findViewById(R.id.et_account));
		this.oldPassword = ((EditText) findViewById(R.id.et_old_authentication));
		this.newPassword = ((EditText) findViewById(R.id.et_new_authentication));
		this.confirmPassword = ((EditText) findViewById(R.id.et_confirm));

		
		this.accountNo.setText(TradeHelper.maskMiddle(TradeLogin.loginAccount));
		this.accountNo.setFocusable(false);//账户号控件不可编辑
		((Button) findViewById(R.id.btn))
				.setOnClickListener(new PasswordSubmitListener(this));
	}

	@Override
	public final void refreshWindow() {
	}

	@Override
	public final void onAction(int id) {
	}

	@Override
	public final void handleResponse(ResponsePacket response) {
		PacketFrame[] frames = response
				.getItems();
		// Replies tagged -1369 are dropped before anything else, even when they carry frames.
		if (response.getTag() == -1369) {
			return;
		}
		// No frames means the request failed. Only a tag 2 reply gets a toast; others are ignored
		// silently.
		if (frames == null) {
			if (response.getTag() == 2) {
				Toast t = Toast.makeText(this,"　　连接失败，请重试。", Toast.LENGTH_SHORT);
				t.setGravity(Gravity.CENTER, 0, 0);
				t.show();
			}
			return;
		}

		ResultTable result = ResultTable
				.parse(frames[0].getData());

		if (response.getTag() == 2) {
			oldPassword.setText("");
			newPassword.setText("");
			confirmPassword.setText("");

			// On success the message shown is the 1208 field of the reply; otherwise it is the
			// server's error text.
			if (result.isSuccess()) {
				showMessage(result.getValue("1208"));
			} else {
				showMessage(result.getMessage());
			}
		}
	}

	@Override
	public final void releaseWindow() {
	}

	@Override
	public final void clearWindow() {
	}

	@Override
	public final void setupMenu(Menu menu) {

	}

	/**
	 * Codes 0 to 5 each name one input problem. Any other value, including a negative one, shows
	 * the in-progress notice instead.
	 */
	public final void showValidationError(int error) {
		if (error == 0) {
			Toast t = Toast.makeText(this,"  没有填写“旧的认证口令”！", Toast.LENGTH_SHORT);
			t.setGravity(Gravity.CENTER, 0, 0);
			t.show();
		} else if (error == 1) {
			Toast t = Toast.makeText(this,"  没有填写“新的认证口令”！", Toast.LENGTH_SHORT);
			t.setGravity(Gravity.CENTER, 0, 0);
			t.show();
		} else if (error == 2) {
			Toast t = Toast.makeText(this,"  没有填写“确认认证口令”！", Toast.LENGTH_SHORT);
			t.setGravity(Gravity.CENTER, 0, 0);
			t.show();
		} else if (error == 3) {
			Toast t = Toast.makeText(this,"　　认证口令长度必须在6-10位之间！", Toast.LENGTH_SHORT);
			t.setGravity(Gravity.CENTER, 0, 0);
			t.show();
		} else if (error == 4) {
			Toast t = Toast.makeText(this,"  “旧的认证口令”填写错误！", Toast.LENGTH_SHORT);
			t.setGravity(Gravity.CENTER, 0, 0);
			t.show();
		} else if (error == 5) {
			Toast t = Toast.makeText(this,"  “确认认证口令”与“新的认证口令”填写不一致！", Toast.LENGTH_SHORT);
			t.setGravity(Gravity.CENTER, 0, 0);
			t.show();
		} else {
			Toast t = Toast.makeText(this,"　　委托请求提交中，请稍候……", Toast.LENGTH_SHORT);
			t.setGravity(Gravity.CENTER, 0, 0);
			t.show();
		}
	}
}
