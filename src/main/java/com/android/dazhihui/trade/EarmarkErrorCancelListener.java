/*
 * Treats a cancelled failure prompt in the earmarked editor the same as pressing OK: both finish
 * through the failure path.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

final class EarmarkErrorCancelListener implements DialogInterface.OnCancelListener {
	final EarmarkedEitor editor;

	EarmarkErrorCancelListener(EarmarkedEitor editor) {
		this.editor = editor;
	}

	// 修改失败的提示被取消
	@Override
	public final void onCancel(DialogInterface dialog) {
		EarmarkedEitor.finishWithFailure(editor);
	}
}
