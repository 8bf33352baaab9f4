/*
 * Dialog button handler that does nothing, so pressing the button only closes the dialog through
 * AlertDialog's default behavior.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
	
	final WindowsManager windowsManager;
	
	NoOpClickListener(WindowsManager windowsManager){
		super();
		this.windowsManager = windowsManager;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {}
}
