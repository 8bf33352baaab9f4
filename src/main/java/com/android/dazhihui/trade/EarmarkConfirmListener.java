/*
 * Forwards a confirm-button click to EarmarkedEitor.submit for the editor it was built with.
 */
package com.android.dazhihui.trade;

import android.view.View;

final class EarmarkConfirmListener implements View.OnClickListener {
	final EarmarkedEitor editor;

	EarmarkConfirmListener(EarmarkedEitor editor) {
		this.editor = editor;
	}

	// 确定: 提交输入的预留信息
	@Override
	public final void onClick(View view) {
		EarmarkedEitor.submit(editor);
	}
}
