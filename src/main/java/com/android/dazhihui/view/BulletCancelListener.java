/*
 * When the dialog is cancelled, finishes BulletScreen with result 1, the same result
 * BulletYesListener returns.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

final class BulletCancelListener implements DialogInterface.OnCancelListener {
	final BulletScreen bulletScreen;

	BulletCancelListener(BulletScreen bulletScreen) {
		this.bulletScreen = bulletScreen;
	}

	public final void onCancel(DialogInterface dialog) {
		bulletScreen.finishWithResult(1);
	}
}
