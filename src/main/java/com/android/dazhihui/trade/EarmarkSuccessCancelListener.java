/*
 * Treats a cancelled success prompt in the earmarked editor the same as pressing OK: both finish
 * through the success path.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

final class EarmarkSuccessCancelListener implements DialogInterface.OnCancelListener {
	final EarmarkedEitor editor;

	EarmarkSuccessCancelListener(EarmarkedEitor editor) {
		this.editor = editor;
	}

	// 修改成功的提示被取消
	@Override
	public final void onCancel(DialogInterface dialog) {
		EarmarkedEitor.finishWithSuccess(editor);
	}
}
