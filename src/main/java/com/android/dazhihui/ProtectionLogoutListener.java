/*
 * Dialog click handler that clears the account store, TradeHelper state and AppUtils state,
 * finishes ProtectionActivity and then kills the app's own process.
 */
package com.android.dazhihui;

import android.content.DialogInterface;
import android.os.Process;

import com.android.dazhihui.trade.AccountStore;
import com.android.dazhihui.trade.codec.TradeHelper;
import com.android.dazhihui.util.AppUtils;

final class ProtectionLogoutListener implements DialogInterface.OnClickListener {
	final ProtectionActivity activity;

	ProtectionLogoutListener(ProtectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		new AccountStore(activity.getApplication()).clear();
		TradeHelper.clear();
		AppUtils.reset();
		this.activity.finish();
		// Runs last so every clear above completes before the process ends.
		Process.killProcess(Process.myPid());
	}
}
