/*
 * Toggles the saved-account dropdown under the account field, using the margin or the normal
 * account list according to the login mode.
 */
package com.android.dazhihui.trade;

import android.view.View;

import java.util.ArrayList;

final class DropDownArrowListener implements View.OnClickListener {
    final TradeLogin login;

    DropDownArrowListener(TradeLogin login) {
        this.login = login;
    }

    // 点账号框旁的箭头: 展开或收起已存账号列表
    @Override
    public final void onClick(View view) {
        if (login.accountDropDown.isShowing()) {
            login.accountDropDown.dismiss();
            return;
        }
        // Login state 1 means margin trading; any other value uses the normal trade accounts.
        ArrayList accounts = TradeLogin.loginState == 1 ? login.marginAccounts : login.tradeAccounts;
        // With no saved accounts, the tap does nothing instead of showing an empty dropdown.
        if (accounts != null && accounts.size() > 0) {
            login.accountDropDown.showBelow(login.dropdownLayout);
        }
    }
}
