/*
 * Dialog click handler that opens the FundCompanyTable screen from ProtectionActivity and then
 * finishes that activity.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

import com.android.dazhihui.trade.f.FundCompanyTable;
import com.android.dazhihui.util.DrawUtils;

final class ProtectionFundListener implements DialogInterface.OnClickListener {
	final ProtectionActivity activity;

	ProtectionFundListener(ProtectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Launched before finish so the activity is still running when it starts the new screen.
		DrawUtils.startActivity(activity, FundCompanyTable.class);
		this.activity.finish();
	}
}
