/*
 * Finishes the ScrectScreen activity when its close view is clicked, and does nothing else.
 */
package com.android.dazhihui.view;

import android.view.View;

final class ScrectCloseListener implements
		View.OnClickListener {
	final ScrectScreen screen;

	ScrectCloseListener(ScrectScreen screen) {
		this.screen = screen;
	}

	public final void onClick(View v) {
		this.screen.finish();
	}
}
