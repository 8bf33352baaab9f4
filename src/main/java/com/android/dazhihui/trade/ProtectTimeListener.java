/*
 * Takes the tapped dialog index `which` into SetupMenu.protectMinutes, stores the minutes in the
 * shared static AppState.protectTime, then closes the dialog.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

import com.android.dazhihui.AppState;

/** 超时保护的分钟数选定: 交易空闲超过它即退出 (见 WindowsManager) */
final class ProtectTimeListener implements DialogInterface.OnClickListener {
	final SetupMenu menu;

	ProtectTimeListener(SetupMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AppState.protectTime = SetupMenu.protectMinutes[which];
		dialog.dismiss();
	}
}
