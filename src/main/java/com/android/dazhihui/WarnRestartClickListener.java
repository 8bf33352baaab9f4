/*
 * On click, clears the trade session and trade data, then returns to the main menu: it finishes
 * all windows and reloads the first window on the stack as a MainMenuScreen.
 */
package com.android.dazhihui;

import android.content.DialogInterface;
import android.os.Bundle;

import com.android.dazhihui.util.AppUtils;
import com.android.dazhihui.trade.codec.TradeHelper;
import com.android.dazhihui.trade.codec.TradeSession;
import com.android.dazhihui.view.MainMenuScreen;

final class WarnRestartClickListener implements DialogInterface.OnClickListener {
	
	final WarnActivity activity;
	WarnRestartClickListener(WarnActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		TradeSession.clear();
		TradeHelper.setTradeData(null);
		// If finishAll, the cast or element 0 throws, cleanup runs and a new MainMenuScreen starts
		// with type 1 instead; the activity finishes either way.
		try{
			WindowsManager.getInstance().finishAll();
			((MainMenuScreen)AppState.windowStack.elementAt(0)).reload();
		}catch (Exception e) {
			AppUtils.cleanup();
			Bundle bundle=new Bundle();
			bundle.putInt("type", 1);
			WindowsManager.getInstance().startScreen(MainMenuScreen.class, bundle);
		}
		activity.finish();
	}
}
