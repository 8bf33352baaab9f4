/*
 * Handles the login screen's account-protection checkbox. It stores the choice in the shared
 * static flag, masks or unmasks the account field, and refills the account drop-down.
 */
package com.android.dazhihui.trade;

import android.text.InputType;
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
        login.accountEdit.setInputType(checked ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT);
        // Puts the cursor back after the last character once the input type has changed.
        login.accountEdit.setSelection(login.accountEdit.getText().length());
        // Refills the drop-down after the flag has changed. A loginState of 1 picks the margin
        // accounts, and any other value picks the trade accounts.
        login.accountDropDown.setItems(TradeLogin.loginState == 1 ? login.marginAccounts : login.tradeAccounts);
    }
}
