/*
 * Closes the customer information screen without submitting anything.
 */
package com.android.dazhihui.trade;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final CustomerInformation information;

	CancelClickListener(CustomerInformation information) {
		this.information = information;
	}

	@Override
	public final void onClick(View view) {
		information.finish();
	}
}
