/*
 * Watches the account field so that editing it away from the account passed in on entry stops the
 * login from using that passed-in account.
 */
package com.android.dazhihui.trade;

import android.text.Editable;
import android.text.TextWatcher;

final class AccountTextWatcher implements TextWatcher {
    final TradeLogin login;

    AccountTextWatcher(TradeLogin login) {
        this.login = login;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    // 账号框改成了别的账号: 不再用进入界面时带来的账号登录
    @Override
    public final void afterTextChanged(Editable s) {
        // Once cleared, the field stays null; typing the original account back does not restore
        // it.
        if (login.loginAccountNo != null && !login.loginAccountNo.equals(s.toString())) {
            login.loginAccountNo = null;
        }
    }
}
