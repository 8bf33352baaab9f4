/*
 * Confirms deleting a saved account by replacing the stored rows with a list prepared before the
 * dialog.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

final class DeleteAccountListener implements DialogInterface.OnClickListener {
    final TradeLogin login;
    private final String[][] remaining;

    DeleteAccountListener(TradeLogin login, String[][] remaining) {
        this.login = login;
        this.remaining = remaining;
    }

    // 确认删除: 保存剩下的账号, 刷新下拉列表和营业部
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AccountStore.records = remaining;
        // The store is written and closed before the login screen is refreshed.
        login.accountStore.commit(39);
        login.accountStore.close();
        TradeLogin.skipNextTypeQuery(login);
        TradeLogin.onAccountDeleted(login);
    }
}
