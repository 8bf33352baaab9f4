/*
 * Forwards a back-button click to EarmarkedEitor.goBack for the editor it was built with.
 */
package com.android.dazhihui.trade;

import android.view.View;

final class EarmarkBackListener implements View.OnClickListener {
	final EarmarkedEitor editor;

	EarmarkBackListener(EarmarkedEitor editor) {
		this.editor = editor;
	}

	// 返回: 不修改预留信息
	@Override
	public final void onClick(View view) {
		EarmarkedEitor.goBack(editor);
	}
}
