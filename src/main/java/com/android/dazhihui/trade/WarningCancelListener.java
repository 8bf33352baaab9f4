/*
 * Cancelling the warning dialog, for example with the back key, finishes TradeLogin, so the user
 * leaves the login screen.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

final class WarningCancelListener implements DialogInterface.OnCancelListener {
    final TradeLogin login;

    WarningCancelListener(TradeLogin login) {
        this.login = login;
    }

    // 验证失败提示被取消: 无法登录, 关闭登录界面
    @Override
    public final void onCancel(DialogInterface dialog) {
        login.finish();
    }
}
