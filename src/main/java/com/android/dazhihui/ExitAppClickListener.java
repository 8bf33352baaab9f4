/*
 * Exit handler: cleans up, finishes the window, saves and closes the data provider only in some
 * cases, then kills the process.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

import com.android.dazhihui.util.AppUtils;
import com.android.dazhihui.view.BulletScreen;
import com.android.dazhihui.view.InitScreen;
import com.android.dazhihui.view.MainMenuScreen;

final class ExitAppClickListener implements DialogInterface.OnClickListener {
	final WindowsManager windowsManager;
	
	ExitAppClickListener(WindowsManager windowsManager){
		this.windowsManager = windowsManager;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AppUtils.cleanup();
		windowsManager.finish();
		// Skipped for bullet and init screens; e.g. a non-main screen with two windows on the
		// stack skips saving, while the main menu always saves.
		if(!(windowsManager instanceof BulletScreen) && !(windowsManager instanceof InitScreen) && (windowsManager instanceof MainMenuScreen || AppState.windowStack.size()<=1)){
			AppState.dataProvider.save();
			AppState.dataProvider.close();
			windowsManager.releaseResources();
		}
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
