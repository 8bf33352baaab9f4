/*
 * When the exit button is clicked, finishes InitScreen and then kills the app's own process, so
 * nothing keeps running afterwards.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

/**
 * 退出监听器
 */
final class InitExitListener implements DialogInterface.OnClickListener {
	final InitScreen initScreen;

	InitExitListener(InitScreen initScreen) {
		this.initScreen = initScreen;
	}

	public final void onClick(DialogInterface dialog, int arg1) {
		this.initScreen.finishScreen();
		// killProcess ends this process at once, so no code after this line runs.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
