/*
 * Drives registration and login for the market service on one layout, whose five pages showPage
 * shows one at a time; showPage also sets state to 500 plus the page index. init wires each button
 * to a listener given this screen. Each send method builds a request whose id is the page it
 * serves (500, 501, 502). All replies reach handleResponse, which tells them apart by which fields
 * are present. loginRequest and readLogin are static and are also called from MainMenuScreen's
 * auto-login.
 */
package com.android.dazhihui.view;

import android.app.AlertDialog;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.AppState;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.db.SettingsDatabase;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.PacketWriter;
import com.android.dazhihui.net.RequestPacket;
import com.android.dazhihui.net.ResponsePacket;
import com.android.dazhihui.widget.CustomTitle;
import com.norvabex.dzh.R;

import java.util.Random;

/**
 * 行情服务的注册和登录. screenId 502 先显示登录页, 其余 (500 501 503 504) 先显示注册页:
 * 手机号取验证码 (2951), 输入验证码注册 (2951 + 2949, 应答 2942 用户名, 2944 密码), 或发注册短信, 或网上注册;
 * 登录 (2942 用户名, 2944 密码; 应答 2948 结果, 2947 权限, 2945 用户号). 应答的提示在 2933.
 * 子页 state: 500 注册, 501 验证码, 502 登录, 503 短信注册, 504 等待应答.
 */
public class RegisterScreen extends WindowsManager {
	int state;
	SettingsDatabase settingsStore;
	EditText firstInput;
	EditText secondInput;
	EditText codeEdit;
	String verifyCode;
	String userName;
	String password;
	EditText userNameEdit;
	EditText passwordEdit;
	EditText userNameInput;
	EditText passwordInput;
	private final int[] pages = { R.id.reg_initial, R.id.reg_verify, R.id.reg_login, R.id.reg_sms_page, R.id.reg_waiting };

	/** 33 位的注册短信号 */
	static String createRanId() {
		// "DZH" plus 30 random decimal digits gives 33 characters.
		Random random = new Random();
		StringBuffer id = new StringBuffer("DZH");
		while (id.length() < 33) {
			id.append(random.nextInt(10));
		}
		return id.toString();
	}

	@Override
	public final void init() {
		settingsStore = new SettingsDatabase(this);
		setContentView(R.layout.register_layout);
		((CustomTitle) findViewById(R.id.mainmenu_upbar)).setTitleText(screenId == 502 ? "用户登录" : "用户注册");
		firstInput = (EditText) findViewById(R.id.reg_phone);
		secondInput = (EditText) findViewById(R.id.reg_code);
		// codeEdit and secondInput name the same field, as do userNameInput/userNameEdit and
		// passwordInput/passwordEdit.
		codeEdit = secondInput;
		userNameEdit = (EditText) findViewById(R.id.reg_user);
		passwordEdit = (EditText) findViewById(R.id.reg_password);
		userNameInput = userNameEdit;
		passwordInput = passwordEdit;
		firstInput.setText(AppState.phoneNumber);
		userNameEdit.setText(AppState.userName);
		CheckBox markBox = (CheckBox) findViewById(R.id.reg_mark);
		CheckBox autoBox = (CheckBox) findViewById(R.id.reg_auto);
		// A stored 0 means the option is on, so each box is checked for 0; each box's listener is
		// also given the other box.
		markBox.setChecked(AppState.markName == 0);
		autoBox.setChecked(AppState.autoLogin == 0);
		markBox.setOnCheckedChangeListener(new RegisterMarkCheckListener(this, autoBox, markBox));
		autoBox.setOnCheckedChangeListener(new AutoLoginCheckListener(this, markBox));
		findViewById(R.id.reg_phone_ok).setOnClickListener(new RegisterPhoneClickListener(this, firstInput));
		findViewById(R.id.reg_sms).setOnClickListener(new RegisterVerifyClickListener(this, firstInput));
		findViewById(R.id.reg_web).setOnClickListener(new RegisterClickListener(this));
		findViewById(R.id.reg_code_ok).setOnClickListener(new ValidateCodeClickListener(this));
		findViewById(R.id.reg_sms_send).setOnClickListener(new SendSmsClickListener(this));
		findViewById(R.id.reg_login_ok).setOnClickListener(new RegisterSubmitClickListener(this));
		findViewById(R.id.reg_call1).setOnClickListener(new DialPhoneClickListener(this));
		findViewById(R.id.reg_call2).setOnClickListener(new DialPhoneSecondClickListener(this));
		findViewById(R.id.reg_call3).setOnClickListener(new DialPhoneThirdClickListener(this));
		findViewById(R.id.reg_call4).setOnClickListener(new DialPhoneFourthClickListener(this));
		findViewById(R.id.reg_retry).setOnClickListener(new RetryClickListener(this));
		findViewById(R.id.reg_reload).setOnClickListener(new ReloadClickListener(this));
		findViewById(R.id.reg_back).setOnClickListener(new BackClickListener(this));
		showInitialView();
	}

	private void showPage(int page) {
		// e.g. page 2 gives state 502; the order of the pages array must match these indexes.
		state = 500 + page;
		for (int i = 0; i < pages.length; i++) {
			findViewById(pages[i]).setVisibility(i == page ? View.VISIBLE : View.GONE);
		}
	}

	final void showInitialView() {
		// screenId 502 starts on page 2, login; any other id starts on page 0, registration.
		showPage(screenId == 502 ? 2 : 0);
	}

	final void showVerifyView() {
		showPage(1);
	}

	final void startSmsRegister() {
		showPage(3);
	}

	final void showWaiting() {
		((TextView) findViewById(R.id.reg_status)).setText("正在连接, 请稍候...");
		showPage(4);
	}

	final void sendPhoneNumber() {
		PacketWriter phone = new PacketWriter(2951);
		// Sends the phone number already in AppState, not the text in the field.
		phone.writeString(AppState.phoneNumber);
		sendRequest(new RequestPacket(phone, 500));
	}

	final void sendVerifyCode() {
		PacketWriter phone = new PacketWriter(2951);
		phone.writeString(AppState.phoneNumber);
		PacketWriter code = new PacketWriter(2949);
		code.writeString(verifyCode);
		// The same phone field plus the verify code, sent as request 501.
		sendRequest(new RequestPacket(new PacketWriter[] { phone, code }, 501));
	}

	final void sendLogin() {
		sendRequest(loginRequest(userName, password));
	}

	static RequestPacket loginRequest(String user, String secret) {
		PacketWriter name = new PacketWriter(2942);
		name.writeString(user);
		PacketWriter pass = new PacketWriter(2944);
		pass.writeString(secret);
		// This is also the request MainMenuScreen sends at start-up when auto-login is on.
		return new RequestPacket(new PacketWriter[] { name, pass }, 502);
	}

	/** 登录应答: 成功时记下用户和权限, 返回 true */
	static boolean readLogin(WindowsManager screen, ResponsePacket response, String user, String secret) {
		byte[] result = response.getField(2948);
		// A missing result or a nonzero first byte counts as failure, and nothing is changed.
		if (result == null || result[0] != 0) {
			return false;
		}
		AppState.userName = user;
		AppState.userPassword = secret;
		// Permissions come from field 2947 as a long, and the user id from 2945 as a string.
		AppState.limits = new PacketReader(response.getField(2947)).readLong();
		AppState.userId = new PacketReader(response.getField(2945)).readString();
		// Opens and closes its own database on the given screen, so this works from any caller.
		SettingsDatabase settings = new SettingsDatabase(screen);
		// When an option is off (value not 0), an empty string is written, which overwrites any
		// older saved name or password.
		settings.saveString("USER_NAME", AppState.markName == 0 ? user : "");
		settings.saveString("USER_PASSWORD", AppState.autoLogin == 0 ? secret : "");
		settings.saveString("USER_ID", AppState.userId);
		settings.saveLong("LIMITS", AppState.limits);
		settings.close();
		return true;
	}

	@Override
	public final void handleResponse(ResponsePacket response) {
		byte[] message = response.getField(2933);
		// A missing message gives empty text, which the last branch treats as nothing to show.
		String text = message == null ? "" : new PacketReader(message).readString();
		// Field 2948 marks a login reply and is checked first; 2942 without it marks a
		// registration reply.
		if (response.getField(2948) != null) {
			if (readLogin(this, response, userName, password)) {
				Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
				finish();
			} else {
				((TextView) findViewById(R.id.reg_status)).setText(text);
			}
		} else if (response.getField(2942) != null) {
			// 注册成功: 服务器给出用户名和密码, 转到登录页
			userNameEdit.setText(new PacketReader(response.getField(2942)).readString());
			passwordEdit.setText(new PacketReader(response.getField(2944)).readString());
			settingsStore.saveString("PHONE_NUMBER", AppState.phoneNumber);
			// The screen's store is closed here, after the phone number is saved.
			settingsStore.close();
			// Jumps to the login page with the new credentials already filled in.
			showPage(2);
			showMessage(text);
		} else if (text.length() > 0) {
			showMessage(text);
		}
	}

	@Override
	public final void initMenu(Menu menu) {
		menu.add(0, 1, 0, "退出程序");
	}

	@Override
	public final void handleCommand(int id) {
		// Every menu id leads to this exit confirmation; initMenu adds only id 1.
		new AlertDialog.Builder(this).setTitle("提示信息").setMessage("确定退出程序吗?")
				.setPositiveButton(R.string.confirm, new ExitDialogListener(this))
				.setNegativeButton(R.string.cancel, new CancelDialogListener(this)).show();
	}
}
