/*
 * Builds a dialog anchored to the bottom of the window and stretched to the display width. The
 * constructor shows the dialog, writes its window attributes, then dismisses it, so it returns
 * configured but hidden and callers must show it.
 */
package com.android.dazhihui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;

/**
 * 全宽对话框
 */
public final class FullWidthDialog extends Dialog {
	Activity activity;

	public FullWidthDialog(Context context) {
		super(context, android.R.style.Theme_InputMethod);
		// The cast requires an Activity; any other Context throws ClassCastException here.
		this.activity = (Activity) context;
		show();
		Display display = activity.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.gravity = Gravity.BOTTOM;
		layoutParams.width = display.getWidth();
		getWindow().setAttributes(layoutParams);
		getWindow().setFlags(264, 200);
		dismiss();
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}
}
