/*
 * The OK button on the earmarked editor's success prompt; it ends through the same success path as
 * cancelling.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

final class EarmarkSuccessOkListener implements DialogInterface.OnClickListener {
	final EarmarkedEitor editor;

	EarmarkSuccessOkListener(EarmarkedEitor editor) {
		this.editor = editor;
	}

	// 修改成功的提示点确定
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		EarmarkedEitor.finishWithSuccess(editor);
	}
}
