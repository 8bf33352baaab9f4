/*
 * Negative-button listener with an empty body; AlertDialog closes itself when a button is pressed.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

final class MarginExitCancelListener implements DialogInterface.OnClickListener {
	MarginExitCancelListener() {
	}

	// 不退出: 关掉对话框即可
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
