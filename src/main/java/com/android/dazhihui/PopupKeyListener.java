/*
 * Key handler for the popup menu view: a MENU key press closes an open menuPopup and consumes the
 * event.
 */
package com.android.dazhihui;

import android.view.KeyEvent;
import android.view.View;

final class PopupKeyListener implements View.OnKeyListener {
	
	final WindowsManager windowsManager;
	PopupKeyListener(WindowsManager windowsManager) {
		super();
		this.windowsManager = windowsManager;
	}
	
	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent event) {
		// Only key-down is handled; returning false for all other keys lets them go on to normal
		// handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_MENU:
				if (windowsManager.menuPopup != null && windowsManager.menuPopup.isShowing()) {
					windowsManager.menuPopup.dismiss();
					return true;
				}
				break;
			default:
				break;
			}
		}
		return false;
	}
}
