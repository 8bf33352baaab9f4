package com.android.dazhihui.view2;

import android.content.Context;
import android.view.View;

/**
 * 自绘控件的基类: 记录控件在屏幕上的区域和是否可见.
 */
public class BaseView extends View {
	public int left;
	public int top;
	public int width;
	public int height;
	public boolean visible = true;

	public BaseView(Context context) {
		super(context);
	}
}
