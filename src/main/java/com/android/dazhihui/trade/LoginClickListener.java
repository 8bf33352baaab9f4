package com.android.dazhihui.trade;

import android.view.View;

/**
 * Validates the login form in a fixed order and stops at the first failure; if everything passes,
 * it sends a normal or a margin login request.
 */
final class LoginClickListener implements View.OnClickListener {
    final TradeLogin login;

    LoginClickListener(TradeLogin login) {
        this.login = login;
    }

    // 点登录: 检查营业部、账号、密码和验证码, 再按登录类型发普通或融资融券登录
    @Override
    public final void onClick(View view) {
        if (!TradeLogin.checkDepartSelected(login)) {
            return;
        }
        // The account is trimmed before the empty check, so all spaces counts as empty.
        if (login.accountEdit.getText().toString().trim().length() == 0) {
            login.showMessage("请输入帐号");
            return;
        }
        // The password is not trimmed, so a password made only of spaces passes this check.
        if (login.passwordEdit.getText().toString().length() == 0) {
            login.showMessage("请输入交易密码");
            return;
        }
        if (!TradeLogin.checkVerifyInput(login)) {
            return;
        }
        // Login state 1 means margin trading; every other value sends a normal trade login.
        if (TradeLogin.loginState == 1) {
            TradeLogin.sendMarginLoginRequest(login);
        } else {
            TradeLogin.sendTradeLoginRequest(login);
        }
    }
}
