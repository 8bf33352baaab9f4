/*
 * When the send button is clicked, hands off to ToldFriendScreen.sendMessage only if the phone
 * field holds exactly 11 characters.
 */
package com.android.dazhihui.view;

import android.view.View;

/**
 * 发送短信监听器
 */
final class ToldFriendSendListener implements View.OnClickListener {
	final ToldFriendScreen toldFriend;

	ToldFriendSendListener(ToldFriendScreen toldFriend) {
		this.toldFriend = toldFriend;
	}

	public final void onClick(View v) {
		// 发送电话
		String phoneNumber = toldFriend.phoneField.getText().toString();
		// Only the length is checked: a 10- or 12-character entry is ignored without any message,
		// and the characters themselves are not validated.
		if (phoneNumber.length() == 11) {
			toldFriend.sendMessage();
		}
	}

}
