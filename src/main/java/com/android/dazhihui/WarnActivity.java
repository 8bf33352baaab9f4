/*
 * Shows one AlertDialog chosen by the "type" extra, each with its own message, buttons and
 * listeners; every listener gets this activity, and some also get an action code. parentWindow
 * names the screen that asked for the prompt. It is set through init or, when missing or
 * finishing, taken from WindowsManager.current. Types without a case of their own, such as 101,
 * use the "title" and "body" extras.
 */
package com.android.dazhihui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

/**
 * 提示对话框界面, 按 extra "type" 显示不同的提示; 按钮的动作码与类型相同.
 * 4 选择营业部, 5 回主菜单, 7 和 34 退出程序, 10 11 25 提示后关闭, 12 16 35 重新注册, 27 33 注册,
 * 17 18 注册短信已发出, 32 自选股已满, 101 由 "title" "body" 给出的提示, 2 连接中断后重新启动.
 */
public class WarnActivity extends Activity {
	/**
	 * Matches case 10 below.
	 */
	public static final int WARN_TYPE = 10;
	public static final int TYPE_RISK_TEST = 11;
	/**
	 * Used by WindowsManager.dispatchResponse when the server no longer accepts the session.
	 */
	public static final int RESTART_TYPE = 2;
	/** 打开本提示的界面 */
	public static WindowsManager parentWindow;

	/**
	 * Call before starting this activity so the prompt is tied to the right screen; the value
	 * stays in the static field until it is replaced.
	 */
	public static void init(WindowsManager window) {
		parentWindow = window;
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// A parent that was never set or is already finishing is replaced by the screen now in
		// front.
		if (parentWindow == null || parentWindow.isFinishing()) {
			parentWindow = WindowsManager.current;
		}
		// A missing "type" gives 0, which has no case and falls to the default branch.
		int type = getIntent().getIntExtra("type", 0);
		// This cancel behaviour stays unless a case sets its own listener, as types 2, 7 and 34
		// do.
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("提示信息")
				.setOnCancelListener(new WarnFinishOnCancelListener(this));
		switch (type) {
		case 2:
			builder.setMessage("与服务器的连接已中断, 将重新连接.").setPositiveButton("确定", new WarnRestartClickListener(this))
					.setOnCancelListener(new WarnRestartCancelListener(this));
			break;
		case 4:
			builder.setMessage("请先选择您开户的营业部.").setPositiveButton("选择", new WarnActionClickListener(this, 4))
					.setNegativeButton("取消", new WarnFinishClickListener(this));
			break;
		case 5:
			builder.setMessage("操作已完成, 返回主菜单.").setPositiveButton("确定", new WarnTypeClickListener(this, 5));
			break;
		case 7:
		case 34:
			// Type 34 passes action code 7, so both exit types act the same when confirmed.
			builder.setMessage("确定退出大智慧吗?").setPositiveButton("退出", new WarnTypeClickListener(this, 7))
					.setNegativeButton("取消", new WarnDismissClickListener(this))
					.setOnCancelListener(new WarnFinishCancelListener(this));
			break;
		case 10:
			builder.setMessage("您没有可用的股东账号, 不能办理此项业务.").setPositiveButton("确定", new WarnTypeClickListener(this, 10));
			break;
		case 11:
			builder.setMessage("风险承受能力测评请到开户营业部或网上营业厅办理.").setPositiveButton("确定", new WarnTypeClickListener(this, 11));
			break;
		case 12:
		case 16:
		case 35:
			// Types 12 and 16 share the re-register message; 35 gets its own.
			builder.setMessage(type == 35 ? "手机号码已更换, 请重新验证." : "您的注册信息已失效, 请重新注册.")
					.setPositiveButton("重新注册", new WarnActionClickListener(this, type))
					.setNegativeButton("取消", new WarnFinishClickListener(this));
			break;
		case 17:
		case 18:
			builder.setMessage("注册短信已发出, 请等待验证结果.").setPositiveButton("确定", new WarnFinishClickListener(this));
			break;
		case 25:
			builder.setMessage("本页面将关闭.").setPositiveButton("确定", new WarnTypeClickListener(this, 25))
					.setNegativeButton("取消", new WarnDismissClickListener(this));
			break;
		case 27:
		case 33:
			builder.setMessage("此功能需要注册后才能使用, 是否现在注册?").setPositiveButton("注册", new WarnTypeClickListener(this, type))
					.setNegativeButton("取消", new WarnFinishClickListener(this));
			break;
		case 32:
			builder.setMessage("自选股最多只能添加100只.").setPositiveButton("确定", new WarnDismissClickListener(this));
			break;
		default:
			// getStringExtra returns null for a missing extra, so a caller must supply both title
			// and body.
			builder.setTitle(getIntent().getStringExtra("title")).setMessage(getIntent().getStringExtra("body"))
					.setPositiveButton("确定", new WarnFinishClickListener(this))
					.setOnCancelListener(new WarnFinishOnCancelListener(this));
			break;
		}
		builder.show();
	}
}
