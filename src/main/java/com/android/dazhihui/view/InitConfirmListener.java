/*
 * When the dialog is confirmed, TradeHelper records that the notice was shown. The listener then
 * opens BulletScreen with screenId 10 and closes InitScreen, in that order.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;
import android.os.Bundle;

import com.android.dazhihui.trade.codec.TradeHelper;

/**
 * 确认对话框监听器
 */
final class InitConfirmListener implements DialogInterface.OnClickListener {
	final InitScreen initScreen;

	InitConfirmListener(InitScreen initScreen) {
		this.initScreen = initScreen;
	}

	public final void onClick(DialogInterface dialog, int arg1) {
		TradeHelper.markRiskShown(initScreen);
		Bundle bundle = new Bundle();
		bundle.putInt("screenId", 10);
		this.initScreen.openScreen(BulletScreen.class, bundle);
		// InitScreen is finished only after the next screen has been requested.
		this.initScreen.finishScreen();
	}
}
