/*
 * Fills the login form from a saved account chosen in the drop-down. Each AccountStore.records row
 * holds the login state, department code, account, account type code and department name. When no
 * row matches, only the account text changes.
 */
package com.android.dazhihui.trade;

final class AccountSelectListener implements DropdownPickListener {
    final TradeLogin login;

    AccountSelectListener(TradeLogin login) {
        this.login = login;
    }

    // 从下拉列表选中已存账号: 填入账号, 并按保存的记录恢复账号类型和营业部
    @Override
    public final void onSelect(String account) {
        login.accountEdit.setText(account);
        // Moves the cursor to the end of the account that was filled in.
        login.accountEdit.setSelection(login.accountEdit.getText().length());
        if (AccountStore.records == null) {
            return;
        }
        // A row matches only when both login state and account agree, and the first match wins.
        String state = String.valueOf(TradeLogin.loginState);
        for (int i = 0; i < AccountStore.records.length; i++) {
            String[] record = AccountStore.records[i];
            if (!state.equals(record[0]) || !account.equals(record[2])) {
                continue;
            }
            if (TradeLogin.accountTypeCodes != null && record.length > 3) {
                for (int j = 0; j < TradeLogin.accountTypeCodes.length; j++) {
                    if (TradeLogin.accountTypeCodes[j].equals(record[3])) {
                        if (j != login.accountTypeSpinner.getSelectedItemPosition()) {
                            // Set before the spinner changes, so AccountTypeListener keeps the
                            // account text instead of applying a prefix.
                            login.typeRestored = true;
                            login.accountTypeSpinner.setSelection(j);
                        }
                        break;
                    }
                }
            }
            // An empty saved name leaves the department box as it was, but the department code at
            // index 1 is always taken.
            if (record.length > 4 && record[4] != null && !record[4].equals("")) {
                login.departEdit.setText(record[4]);
            }
            login.departCode = record[1];
            return;
        }
    }
}
