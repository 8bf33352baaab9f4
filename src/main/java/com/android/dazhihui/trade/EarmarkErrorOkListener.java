/*
 * The OK button on the earmarked editor's failure prompt; it ends through the same failure path as
 * cancelling.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

final class EarmarkErrorOkListener implements DialogInterface.OnClickListener {
	final EarmarkedEitor editor;

	EarmarkErrorOkListener(EarmarkedEitor editor) {
		this.editor = editor;
	}

	// 修改失败的提示点确定
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		EarmarkedEitor.finishWithFailure(editor);
	}
}
