/*
 * EditText that registers a SoftInputLayoutListener on its view tree at construction; pendingClick
 * is package-visible for other classes to set and read.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 输入框: 软键盘弹出时的点击先记下 (pendingClick), 布局完成后由 SoftInputLayoutListener 执行.
 */
public class SoftInput extends EditText {
	boolean pendingClick;

	public SoftInput(Context context, AttributeSet attrs) {
		super(context, attrs);
		getViewTreeObserver().addOnGlobalLayoutListener(new SoftInputLayoutListener(this));
	}
}
