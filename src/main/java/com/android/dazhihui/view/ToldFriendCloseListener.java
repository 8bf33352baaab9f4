/*
 * When the close control is clicked, finishes ToldFriendScreen without sending anything.
 */
package com.android.dazhihui.view;

import android.view.View;

/**
 * 关闭界面监听器
 */
final class ToldFriendCloseListener implements View.OnClickListener {
	final ToldFriendScreen toldFriend;

	ToldFriendCloseListener(ToldFriendScreen toldFriend) {
		this.toldFriend = toldFriend;
	}

	public final void onClick(View v) {
		// Calls finish directly, so nothing entered in the phone field is kept.
		toldFriend.finish();
	}

}
