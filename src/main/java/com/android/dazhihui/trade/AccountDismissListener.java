/*
 * Handles a tap on the delete icon of a row in the saved-account dropdown, passing that row's
 * account to the delete confirmation.
 */
package com.android.dazhihui.trade;

final class AccountDismissListener implements DropdownChangeListener {
    final TradeLogin login;

    AccountDismissListener(TradeLogin login) {
        this.login = login;
    }

    // 点下拉列表行尾的图标: 收起列表, 询问是否删除该账号
    @Override
    public final void onSelect(String account) {
        login.accountDropDown.dismiss();
        TradeLogin.confirmDeleteAccount(login, account);
    }
}
