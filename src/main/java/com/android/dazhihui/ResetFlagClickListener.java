/*
 * Dialog button handler that clears AppState.pondPromptShown and touches no other state.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

final class ResetFlagClickListener implements DialogInterface.OnClickListener {
	
	final WindowsManager windowsManager;
	ResetFlagClickListener(WindowsManager windowsManager) {
		super();
		this.windowsManager = windowsManager;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AppState.pondPromptShown=false;
	}
}
