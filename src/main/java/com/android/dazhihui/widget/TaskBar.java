/*
 * Builds a three-slot bottom bar in code. Each slot is a TextView with the shared icon drawable
 * above its label, given equal width and its own TaskBarClickListener. The middle slot is fixed at
 * code 5. The side slots start at 0 and 14 and change through setLeftIcon and setRightIcon.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvabex.dzh.R;

/**
 * 每个界面底部的工具栏: 左右两个随界面而变的图标, 中间是首页; 图标下写着它的名字.
 * 图标的 id 就是它的功能号, -1 表示不用.
 */
public class TaskBar extends LinearLayout {
	/**
	 * Indexed by code, so valid codes run from 0 to 14; codes 1 and 2 have empty labels.
	 */
	static final String[] labels = { "自选", "", "", "资金股份", "浏览器", "首页", "排行", "全球", "大盘", "开放基金", "货币基金",
			"债券", "可转债", "栏目设置", "退出" };
	final Context context;
	private final TextView leftIcon;
	private final TextView rightIcon;

	public TaskBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		leftIcon = addIcon(0);
		addIcon(5);
		rightIcon = addIcon(14);
	}

	private TextView addIcon(int code) {
		TextView icon = new TextView(context);
		icon.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.taskbar_icon, 0, 0);
		icon.setGravity(Gravity.CENTER);
		icon.setOnClickListener(new TaskBarClickListener(this));
		// A width of 0 with weight 1 splits the bar evenly among the slots.
		addView(icon, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		setIcon(icon, code);
		return icon;
	}

	private static void setIcon(TextView icon, int code) {
		icon.setId(code);
		// A code above 14 throws an ArrayIndexOutOfBoundsException here.
		icon.setText(code < 0 ? "" : labels[code]);
		// A negative code hides the slot but keeps its space, because INVISIBLE still takes up
		// layout room.
		icon.setVisibility(code < 0 ? INVISIBLE : VISIBLE);
	}

	public final void setLeftIcon(int code) {
		setIcon(leftIcon, code);
	}

	public final void setRightIcon(int code) {
		setIcon(rightIcon, code);
	}
}
