/*
 * Although named for dismissal, this cancel handler finishes BulletScreen with result 0, unlike
 * BulletCancelListener, which returns 1.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

final class BulletDismissListener implements DialogInterface.OnCancelListener {
	final BulletScreen bulletScreen;

	BulletDismissListener(BulletScreen bulletScreen) {
		this.bulletScreen = bulletScreen;
	}

	public final void onCancel(DialogInterface dialog) {
		bulletScreen.finishWithResult(0);
	}
}
