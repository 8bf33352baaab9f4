package com.android.dazhihui.view;

import android.content.DialogInterface;

// Referenced classes of package com.android.dazhihui.view:
//			StockAddMineListScreen

final class StockAddDialogDismissListener implements
		android.content.DialogInterface.OnClickListener {
	final StockAddMineListScreen screen;

	StockAddDialogDismissListener(
			StockAddMineListScreen stockaddminelistscreen) {
		screen = stockaddminelistscreen;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
}
