/*
 * Runs the action chosen by actionCode when a warning dialog button is pressed, then finishes the
 * WarnActivity. Code 4 opens RegionTable. Codes 12 and 16 wipe the stored login fields in AppState
 * and the settings database and zero the limits; 12 then opens a registration web page, and 16
 * opens RegisterScreen as screen 502. Code 35 clears only the phone number and user id and opens
 * screen 503. Other codes only finish.
 */
package com.android.dazhihui;

import android.content.DialogInterface;
import android.os.Bundle;

import com.android.dazhihui.db.SettingsDatabase;
import com.android.dazhihui.util.AppUtils;
import com.android.dazhihui.util.DrawUtils;
import com.android.dazhihui.trade.f.RegionTable;
import com.android.dazhihui.view.RegisterScreen;

final class WarnActionClickListener implements DialogInterface.OnClickListener {
	
	final WarnActivity activity;
	private final int actionCode;
	
	WarnActionClickListener(WarnActivity warnActivity, int actionCode) {
		super();
		this.activity = warnActivity;
		this.actionCode = actionCode;
	}
	
	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
        if(actionCode==4){
        	DrawUtils.startActivity(activity, RegionTable.class);
        }else if(actionCode==12){
			// Each field is cleared in memory first and the empty value is then written under its
			// settings key, so memory and storage both hold empty strings.
			AppState.phoneNumber = "";
			AppState.userId = "";
			AppState.userName = "";
			AppState.userPassword = "";
			AppState.userRanId = "";
			SettingsDatabase settings = new SettingsDatabase(activity);
			settings.saveString("PHONE_NUMBER", AppState.phoneNumber);
			settings.close();
			settings.saveString("USER_ID", AppState.userId);
			settings.close();
			settings.saveString("USER_NAME", AppState.userName);
			settings.close();
			settings.saveString("USER_PASSWORD", AppState.userPassword);
			settings.close();
			settings.saveString("USER_RANID", AppState.userRanId);
			settings.close();
			// The limits drop to zero along with the credentials.
			AppState.limits = 0l;
			settings.saveLong("LIMITS", AppState.limits);
			settings.close();
			
			String url = "http://portal.example/market/register";
			// The channel is appended only when non-empty, giving a path that ends in /from/
			// followed by the channel.
			if(AppState.fromChannel != null && AppState.fromChannel.length()>0){
				url += "/from/"+AppState.fromChannel;
			}
			// The page opens from WarnActivity.parentWindow, the window behind the warning, not
			// from this activity.
			AppUtils.openUrl(WarnActivity.parentWindow, null, url, null);
    	
    	}else if(actionCode==16){
			AppState.phoneNumber = "";
			AppState.userId = "";
			AppState.userName = "";
			AppState.userPassword = "";
			AppState.userRanId = "";
			// Unlike code 12, this branch also sets accountReset before the register screen opens.
			AppState.accountReset = true;
			SettingsDatabase settings = new SettingsDatabase(activity);
			settings.saveString("PHONE_NUMBER", AppState.phoneNumber);
			settings.close();
			settings.saveString("USER_ID", AppState.userId);
			settings.close();
			settings.saveString("USER_NAME", AppState.userName);
			settings.close();
			settings.saveString("USER_PASSWORD", AppState.userPassword);
			settings.close();
			settings.saveString("USER_RANID", AppState.userRanId);
			settings.close();
			AppState.limits = 0l;
			settings.saveLong("LIMITS", AppState.limits);
			settings.close();
			
			Bundle bundle = new Bundle();
			bundle.putInt("screenId", 502);
			WarnActivity.parentWindow.startScreen(RegisterScreen.class, bundle);
			
    	}else if(actionCode==35){
			// Only the phone number and user id are cleared; name, password, ran id and limits are
			// kept.
			AppState.phoneNumber = "";
			AppState.userId = "";
			SettingsDatabase settings = new SettingsDatabase(activity);
			settings.saveString("PHONE_NUMBER", AppState.phoneNumber);
			settings.close();
			settings.saveString("USER_ID", AppState.userId);
			settings.close();
			
			Bundle bundle = new Bundle();
			bundle.putInt("screenId", 503);
			WarnActivity.parentWindow.startScreen(RegisterScreen.class, bundle);
    	}
        activity.finish();
	}
}
