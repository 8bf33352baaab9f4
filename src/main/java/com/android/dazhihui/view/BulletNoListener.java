/*
 * When the negative dialog button is clicked, finishes BulletScreen with result 0 and saves
 * nothing, unlike BulletAgreeListener.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

final class BulletNoListener implements DialogInterface.OnClickListener {
	final BulletScreen bulletScreen;

	BulletNoListener(BulletScreen bulletScreen) {
		this.bulletScreen = bulletScreen;
	}

	public final void onClick(DialogInterface dialog, int id) {
		bulletScreen.finishWithResult(0);

	}
}
