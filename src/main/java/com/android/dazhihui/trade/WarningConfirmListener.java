/*
 * Confirming the warning sends the user from TradeLogin to mobile registration through
 * goMobileLogin.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

final class WarningConfirmListener implements DialogInterface.OnClickListener {
    final TradeLogin login;

    WarningConfirmListener(TradeLogin login) {
        this.login = login;
    }

    // 验证失败提示点确定: 去手机注册界面重新注册
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        login.goMobileLogin();
    }
}
