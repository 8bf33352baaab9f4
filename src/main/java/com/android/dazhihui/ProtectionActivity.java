/*
 * Shows a modal alert chosen by the integer extra "type". Callers go through show(), which records
 * the opening window in a static field before starting this activity. onCreate then builds one
 * AlertDialog. Each known type gets its own text and a pair of button listeners, and every other
 * type shows the extra "body" with generic buttons.
 */
package com.android.dazhihui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

/**
 * 保护提示界面: 按 extra "type" 显示提示, 作用于打开它的界面 windowsManager.
 * 4 5 7 10 11 25 同 WarnActivity, 16 注册失效, 40 开启股票池预警, 41 关闭股票池预警, 42 交易超时保护, 43 基金风险提示.
 */
public class ProtectionActivity extends Activity {
	/**
	 * Static, so it holds only the window from the most recent show() call; opening a second
	 * prompt replaces it.
	 */
	public static WindowsManager windowsManager;

	/** 从界面 window 打开 type 类提示 */
	public static void show(WindowsManager window, int type) {
		// Assigned before openScreen so the field is already set by the time the new activity's
		// onCreate runs.
		windowsManager = window;
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		window.openScreen(ProtectionActivity.class, bundle);
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// An intent with no "type" extra reads 0, which falls into the default branch.
		int type = getIntent().getIntExtra("type", 0);
		// Not cancelable, so back cannot close the prompt; the user must choose one of the two
		// buttons.
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("提示信息").setCancelable(false);
		switch (type) {
		case 4:
			builder.setMessage("请先选择您开户的营业部.").setPositiveButton("选择", new ProtectionRegionListener(this, 4))
					.setNegativeButton("取消", new ProtectionCloseListener(this));
			break;
		case 16:
			builder.setMessage("您的注册信息已失效.").setPositiveButton("确定", new ProtectionWarnListener(this))
					.setNegativeButton("取消", new ProtectionDismissListener(this, type));
			break;
		case 40:
			builder.setMessage("股票池预警未开启, 是否开启?").setPositiveButton("开启", new StockPondEnableListener(this))
					.setNegativeButton("取消", new ProtectionCloseListener(this));
			break;
		case 41:
			builder.setMessage("是否关闭股票池预警?").setPositiveButton("关闭预警", new StockPondDisableListener(this))
					.setNegativeButton("取消", new ProtectionDismissListener(this, type));
			break;
		case 42:
			builder.setMessage("您已长时间没有操作, 为保护账户安全, 交易已退出.")
					.setPositiveButton("返回主菜单", new ProtectionMainMenuListener(this))
					.setNegativeButton("清除账号并退出", new ProtectionLogoutListener(this));
			break;
		case 43:
			builder.setMessage("基金投资有风险, 请先了解基金公司及产品.").setPositiveButton("基金公司", new ProtectionFundListener(this))
					.setNegativeButton("取消", new ProtectionExitListener(this));
			break;
		default:
			// The message comes from the "body" extra. show() never puts one, so only callers that
			// open this activity some other way supply text here.
			builder.setMessage(getIntent().getStringExtra("body")).setPositiveButton("确定", new ProtectionTypeListener(this, type))
					.setNegativeButton("取消", new ProtectionFinishListener(this));
			break;
		}
		builder.show();
	}
}
