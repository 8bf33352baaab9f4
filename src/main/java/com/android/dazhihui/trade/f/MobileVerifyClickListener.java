/*
 * Click listener that forwards every click to MobileVerifed.verify on the object given at
 * construction.
 */
package com.android.dazhihui.trade.f;

import android.view.View;

final class MobileVerifyClickListener implements View.OnClickListener {
	final MobileVerifed verifed;

	MobileVerifyClickListener(MobileVerifed verifed) {
		this.verifed = verifed;
	}

	public final void onClick(View v) {
		verifed.verify();
	}
}
