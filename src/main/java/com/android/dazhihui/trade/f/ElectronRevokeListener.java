/*
 * Positive button of the revoke dialog; it calls back revoke on the screen, which still holds the
 * selected row.
 */
package com.android.dazhihui.trade.f;

import android.content.DialogInterface;

final class ElectronRevokeListener implements DialogInterface.OnClickListener {
	final ElectronContractQuirys quirys;

	ElectronRevokeListener(ElectronContractQuirys quirys) {
		this.quirys = quirys;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		quirys.revoke();
	}
}
