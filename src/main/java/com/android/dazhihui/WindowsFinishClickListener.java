/*
 * Finishes the owning window when the dialog button is pressed; finishOnClick is set to true in
 * the constructor, so each click finishes the window.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

final class WindowsFinishClickListener implements DialogInterface.OnClickListener {
	
	final WindowsManager windowsManager;
	private final boolean finishOnClick;
	
	WindowsFinishClickListener(WindowsManager windowsManager){
		super();
		this.windowsManager = windowsManager;
		this.finishOnClick = true;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if(finishOnClick){
			windowsManager.finish();
		}
	}
}
