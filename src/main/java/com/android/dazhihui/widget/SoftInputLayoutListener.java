/*
 * Runs a click deferred on SoftInput once the next global layout completes, then clears
 * pendingClick so later layouts do not repeat it.
 */
package com.android.dazhihui.widget;

import android.view.ViewTreeObserver;

/**
 * 布局完成后执行待处理的点击
 */
final class SoftInputLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	SoftInputLayoutListener(SoftInput softInput) {
		this.softInput = softInput;
	}

	final SoftInput softInput;

	@Override
	public final void onGlobalLayout() {
		if (softInput.pendingClick) {
			softInput.performClick();
			softInput.pendingClick = false;
		}
	}
}
