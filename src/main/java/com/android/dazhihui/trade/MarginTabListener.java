/*
 * On a click, the branch field is reset first, then the login screen switches to the margin tab.
 */
package com.android.dazhihui.trade;

import android.view.View;

final class MarginTabListener implements View.OnClickListener {
    final TradeLogin login;

    MarginTabListener(TradeLogin login) {
        this.login = login;
    }

    // 切到融资融券: 营业部复位, 填入融资融券的已存账号
    @Override
    public final void onClick(View view) {
        TradeLogin.updateDepartField(login);
        login.showMarginTab();
    }
}
