/*
 * Sends one fixed recommendation SMS through the default SmsManager to the number typed in the
 * field, then shows a short toast and closes the screen. The send and close buttons are handled by
 * their own listener classes, which receive this screen.
 */
package com.android.dazhihui.view;

import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.Toast;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.widget.CustomTitle;
import com.norvabex.dzh.R;

/**
 * 推荐给好友: 给 11 位的手机号发一条推荐短信.
 */
public class ToldFriendScreen extends WindowsManager {
	EditText phoneField;

	@Override
	public final void init() {
		setContentView(R.layout.toldfriend_layout);
		((CustomTitle) findViewById(R.id.mainmenu_upbar)).setTitleText("推荐给好友");
		phoneField = (EditText) findViewById(R.id.friend_phone);
		findViewById(R.id.friend_send).setOnClickListener(new ToldFriendSendListener(this));
		findViewById(R.id.friend_close).setOnClickListener(new ToldFriendCloseListener(this));
	}

	final void sendMessage() {
		// No sent or delivery PendingIntent is given, so the result of the send is not reported
		// back, and the toast follows right after the call.
		SmsManager.getDefault().sendTextMessage(phoneField.getText().toString(), null, "我正在用大智慧看行情和炒股, 推荐你也试试.", null, null);
		Toast.makeText(this, "推荐短信已发送", Toast.LENGTH_SHORT).show();
		finish();
	}
}
