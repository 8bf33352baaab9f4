package com.android.dazhihui.trade;

import android.widget.CompoundButton;

final class PasswordToggleListener implements CompoundButton.OnCheckedChangeListener {
    final TradeLogin login;

    PasswordToggleListener(TradeLogin login) {
        this.login = login;
    }

    // 保护账号: 勾选后账号框和下拉列表里的账号都不明文显示
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        TradeLogin.protectAccount = checked;
        login.accountEdit.setInputType(checked ? 129 : 1);
        login.accountEdit.setSelection(login.accountEdit.getText().length());
        login.accountDropDown.setItems(TradeLogin.loginState == 1 ? login.marginAccounts : login.tradeAccounts);
    }
}
