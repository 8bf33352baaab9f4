package com.android.dazhihui;

import android.app.Activity;

/**
 * 提示对话框界面, 按 extra "type" 显示不同的提示.
 */
public class WarnActivity extends Activity {
	public static final int WARN_TYPE = 200;
	public static final int TYPE_RISK_TEST = 201;
}
