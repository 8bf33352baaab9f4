/*
 * Opens StockPondScreen carrying the current window's mid and sid, after clearing pondPromptShown
 * and checking permission 11.
 */
package com.android.dazhihui;

import android.content.DialogInterface;
import android.os.Bundle;

import com.android.dazhihui.util.AppUtils;
import com.android.dazhihui.view.MainMenuScreen;
import com.android.dazhihui.view.StockPondScreen;

final class StockPondClickListener implements DialogInterface.OnClickListener {
	
	final WindowsManager windowsManager;
	StockPondClickListener(WindowsManager windowsManager) {
		super();
		this.windowsManager = windowsManager;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AppState.pondPromptShown=false;
		// Without the permission nothing opens, but the flag has already been cleared.
		if (!AppUtils.checkPermission(11, windowsManager)) {
			return;
		}
    	Bundle bundle = new Bundle();
    	bundle.putInt("mid", windowsManager.mid);
    	bundle.putInt("sid", windowsManager.sid);
    	windowsManager.startScreen(StockPondScreen.class, bundle);
    	// A main menu stays open underneath; any other window finishes, so the pond screen
    	// replaces it.
    	if(!(windowsManager instanceof MainMenuScreen)){
    		windowsManager.finish();
    	}
	}
}
