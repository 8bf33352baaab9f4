/*
 * Dialog button that opens NetSelectScreen with type 0 and the current AppState.connectionType
 * under "gprs".
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;
import android.os.Bundle;

import com.android.dazhihui.AppState;

/**
 * 连接失败时打开网络设置, 选好后重新启动
 */
final class InitNetSelectListener implements DialogInterface.OnClickListener {
	final InitScreen initScreen;

	InitNetSelectListener(InitScreen initScreen) {
		this.initScreen = initScreen;
	}

	public final void onClick(DialogInterface dialog, int which) {
		Bundle bundle = new Bundle();
		bundle.putInt("type", 0);
		bundle.putInt("gprs", AppState.connectionType);
		initScreen.openScreen(NetSelectScreen.class, bundle);
		// The init screen is closed after the network screen is opened, so it is not left beneath.
		initScreen.finishScreen();
	}
}
