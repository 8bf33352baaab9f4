/*
 * Cancel handler that clears AppState.pondPromptShown, the same reset ResetFlagClickListener and
 * StockPondClickListener make.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

final class WindowsCancelListener implements DialogInterface.OnCancelListener {
	final WindowsManager windowsManager;
	
	WindowsCancelListener(WindowsManager windowsManager){
		this.windowsManager = windowsManager;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		AppState.pondPromptShown=false;
	}
}
