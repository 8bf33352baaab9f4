/*
 * Forwards the tapped list position to the window's onListItemClick and then cancels listDialog,
 * which also fires any cancel listener set on that dialog.
 */
package com.android.dazhihui;

import android.view.View;
import android.widget.AdapterView;

final class PopupItemSelectListener implements AdapterView.OnItemClickListener {
	
	final WindowsManager windowsManager;
	PopupItemSelectListener(WindowsManager windowsManager) {
		super();
		this.windowsManager = windowsManager;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		windowsManager.onListItemClick(position);
		windowsManager.listDialog.cancel();
	}
}
