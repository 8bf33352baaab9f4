/*
 * Dialog click handler that may open the RegionTable screen, depending on the type given at
 * construction, and always finishes ProtectionActivity.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

import com.android.dazhihui.trade.f.RegionTable;
import com.android.dazhihui.util.DrawUtils;

final class ProtectionRegionListener implements DialogInterface.OnClickListener {
	final ProtectionActivity activity;
	private final int type;

	ProtectionRegionListener(ProtectionActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Only type 4 opens RegionTable; for example, type 3 skips it and goes straight to finish.
		if (this.type == 4)
			DrawUtils.startActivity(activity, RegionTable.class);
		this.activity.finish();
	}
}
