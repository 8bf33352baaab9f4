/*
 * Opens the department list from the login screen unless the department is fixed. chooseDepart is
 * static and takes the login screen as a parameter.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.View;

import com.android.dazhihui.trade.f.RegionTable;

final class DepartClickListener implements View.OnClickListener {
    final TradeLogin login;

    DepartClickListener(TradeLogin login) {
        this.login = login;
    }

    // 点营业部: 营业部不固定时去营业部列表选择
    @Override
    public final void onClick(View view) {
        if (!login.departFixed) {
            chooseDepart(login);
        }
    }

    // 打开营业部列表, 带上当前的登录类型、账号和账号类型, 选好后回到登录界面
    static void chooseDepart(TradeLogin login) {
        Bundle bundle = new Bundle();
        bundle.putInt("login_state", TradeLogin.loginState);
        bundle.putString("account", login.accountEdit.getText().toString());
        Object type = login.accountTypeSpinner.getSelectedItem();
        // The selected spinner label is mapped to its code; when nothing is selected,
        // accountTypeExtra is sent instead.
        bundle.putString("type", type != null ? login.findAccountTypeCode(type.toString()) : login.accountTypeExtra);
        login.openScreen(RegionTable.class, bundle);
        // The login screen finishes here, so it is not left under the department list.
        login.finish();
    }
}
