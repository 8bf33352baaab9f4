/*
 * Passes the tapped position in the popup menu list to the window's onMenuItemClick, then
 * dismisses menuPopup, so the handler runs before the popup closes.
 */
package com.android.dazhihui;

import android.view.View;
import android.widget.AdapterView;

final class PopupItemClickListener implements AdapterView.OnItemClickListener {
	
	final WindowsManager windowsManager;
	PopupItemClickListener(WindowsManager windowsManager) {
		super();
		this.windowsManager = windowsManager;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		windowsManager.onMenuItemClick(position);
		windowsManager.menuPopup.dismiss();
	}
}
