/*
 * Handles account-type choices on the login screen and records the chosen position.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

final class AccountTypeListener implements AdapterView.OnItemSelectedListener {
    final TradeLogin login;

    AccountTypeListener(TradeLogin login) {
        this.login = login;
    }

    // 选账号类型: 上海股东账号自动填前缀; 按已存账号恢复的类型不改账号
    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        // typeRestored is used up by a single selection, so only the change made by
        // AccountSelectListener skips the prefix.
        if (login.typeRestored) {
            login.typeRestored = false;
        } else {
            Object item = parent.getItemAtPosition(position);
            if (item != null) {
                TradeLogin.setAccountPrefix(login, item.toString());
            }
        }
        // Stored in every case, whether the type was restored or chosen.
        login.accountTypePos = position;
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
}
