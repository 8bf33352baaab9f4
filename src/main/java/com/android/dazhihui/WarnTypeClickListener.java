/*
 * Runs a button action chosen by actionCode on the warning dialog, then finishes the WarnActivity
 * in every case.
 */
package com.android.dazhihui;

import android.content.DialogInterface;
import android.os.Bundle;

import com.android.dazhihui.util.DrawUtils;
import com.android.dazhihui.view.BrowserScreen;
import com.android.dazhihui.view.MainMenuScreen;
import com.android.dazhihui.view.RegisterScreen;

final class WarnTypeClickListener implements DialogInterface.OnClickListener{
	
	final WarnActivity activity;
	private final int actionCode;
	WarnTypeClickListener(WarnActivity warnActivity, int actionCode) {
		super();
		this.activity = warnActivity;
		this.actionCode = actionCode;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
        // Code 5 starts MainMenuScreen; codes 10 and 11 fall into an empty branch and only finish
        // the activity.
        if(actionCode==5){
        	DrawUtils.startActivity(activity, MainMenuScreen.class);
        }else if(actionCode==10 || actionCode==11){
        }else if(actionCode==7 || actionCode==25){
			// Code 7 first exits the current browser or main menu; then, as with code 25, the
			// parent window is finished.
			if(actionCode==7){
				WindowsManager windowsManager=WindowsManager.current;
				if(windowsManager instanceof BrowserScreen){
					((BrowserScreen)windowsManager).exitBrowser();
				}else if(windowsManager instanceof MainMenuScreen){
					MainMenuScreen.exitMenu();
				}
			}
			WarnActivity.parentWindow.finish();
    	} else if (actionCode == 27 || actionCode == 33) {
			// Codes 27 and 33 open RegisterScreen as screen 502, the same target code 16 uses in
			// WarnActionClickListener.
			Bundle bundle=new Bundle();
			bundle.putInt("screenId", 502);
			WarnActivity.parentWindow.startScreen(RegisterScreen.class, bundle);
    	}
        activity.finish();
	}
}
