/*
 * When the positive dialog button is clicked, finishes BulletScreen with result 1, the same result
 * BulletCancelListener gives on cancel.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

final class BulletYesListener implements DialogInterface.OnClickListener {
	final BulletScreen bulletScreen;

	BulletYesListener(BulletScreen bulletScreen) {
		this.bulletScreen = bulletScreen;
	}

	public final void onClick(DialogInterface dialog, int id) {
		bulletScreen.finishWithResult(1);
	}
}
