/*
 * No-op cancel handler; the dialog button dismisses the dialog without changing anything.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

final class ChangeAccountCancelListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
