/*
 * Refreshes the department field through TradeLogin.updateDepartField before the trade tab is
 * shown.
 */
package com.android.dazhihui.trade;

import android.view.View;

final class TradeTabListener implements View.OnClickListener {
    final TradeLogin login;

    TradeTabListener(TradeLogin login) {
        this.login = login;
    }

    // 切到委托交易: 营业部复位, 填入普通交易的已存账号
    @Override
    public final void onClick(View view) {
        TradeLogin.updateDepartField(login);
        login.showTradeTab();
    }
}
