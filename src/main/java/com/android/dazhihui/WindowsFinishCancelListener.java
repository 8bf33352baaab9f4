/*
 * Finishes the owning window when the dialog is cancelled; finishOnCancel is set to true in the
 * constructor, so each cancel finishes the window.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

final class WindowsFinishCancelListener implements DialogInterface.OnCancelListener {
	
	final WindowsManager windowsManager;
	private final boolean finishOnCancel;
	
	WindowsFinishCancelListener(WindowsManager windowsManager){
		super();
		this.windowsManager = windowsManager;
		this.finishOnCancel = true;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		if(finishOnCancel){
			windowsManager.finish();
		}
	}
}
