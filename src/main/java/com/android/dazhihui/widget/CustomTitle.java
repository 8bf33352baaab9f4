/*
 * Inflates the shared title bar layout into itself and routes its three buttons to one
 * CustomTitleClickListener, which receives this view. The last text given to setTitleText is kept,
 * so setProgress can append a percentage to it and restore it at 100.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvabex.dzh.R;

/**
 * 每个界面顶部的标题栏: 注册, 标题, 搜索, 登录按钮.
 */
public class CustomTitle extends LinearLayout {
	final Context context;
	int mode = 0;
	private final TextView titleText;

	public CustomTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.customtitle, this, true);
		titleText = (TextView) findViewById(R.id.title_text);
		CustomTitleClickListener listener = new CustomTitleClickListener(this);
		findViewById(R.id.user_button).setOnClickListener(listener);
		findViewById(R.id.search_button).setOnClickListener(listener);
		findViewById(R.id.denglu_button).setOnClickListener(listener);
	}

	/**
	 * Starts empty, so progress shown before any setTitleText is a space and the number alone.
	 */
	private String title = "";

	public final void setTitleText(String text) {
		title = text;
		titleText.setText(text);
	}

	/** 3: 交易查询, 登录按钮用作刷新 */
	public final void setMode(int mode) {
		this.mode = mode;
		// Other modes only store the value; the button text set for mode 3 stays after a later
		// call with another mode.
		if (mode == 3) {
			((TextView) findViewById(R.id.denglu_button)).setText("刷新");
		}
	}

	/** 网页载入进度, 到 100 时只显示标题 */
	public final void setProgress(int progress) {
		titleText.setText(progress < 100 ? title + " " + progress + "%" : title);
	}
}
