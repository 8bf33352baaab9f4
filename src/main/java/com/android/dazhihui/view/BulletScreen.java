/*
 * Builds one AlertDialog whose text and buttons depend on screenId. Each button and cancel
 * listener receives this screen. finishWithResult ends every path: it opens the main menu only
 * when the first-use notice is accepted, then sets the result and finishes.
 */
package com.android.dazhihui.view;

import android.app.AlertDialog;
import android.os.Bundle;

import com.android.dazhihui.AppState;
import com.android.dazhihui.WindowsManager;

/**
 * 公告对话框: screenId 10 为首次使用的告知书, 2 为发现新版本, 3 为已是最新版本.
 */
public class BulletScreen extends WindowsManager {
	int warnType;

	@Override
	public final void init() {
		// Any screenId other than 10 or 2 gets the single-button version.
		warnType = screenId;
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("公告");
		if (warnType == 10) {
			builder.setMessage("欢迎使用本软件. 行情数据由服务器实时提供, 交易功能需在券商处开户后使用. 请妥善保管您的账号和密码.")
					.setPositiveButton("同意", new BulletAgreeListener(this))
					.setOnCancelListener(new BulletCancelListener(this));
		} else if (warnType == 2) {
			builder.setMessage(AppState.versionMessage)
					.setPositiveButton("升级", new BulletYesListener(this))
					.setNegativeButton("以后再说", new BulletNoListener(this))
					.setOnCancelListener(new BulletDismissListener(this));
		} else {
			builder.setMessage(AppState.versionMessage).setPositiveButton("确定", new BulletDialogListener(this))
					.setOnCancelListener(new BulletDismissListener(this));
		}
		builder.show();
	}

	/** 0 继续, 1 退出告知或去升级 */
	final void finishWithResult(int result) {
		// Only accepting the first-use notice (type 10, result 0) goes on to MainMenuScreen with
		// "start" true. Every other combination just returns the result and closes.
		if (warnType == 10 && result == 0) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("start", true);
			openScreen(MainMenuScreen.class, bundle);
		}
		setResult(result);
		finish();
	}

	final void handleChoice(int choice) {
		// Passes the choice through unchanged, so callers must use finishWithResult's 0/1 meaning.
		finishWithResult(choice);
	}
}
