/*
 * On a click, sends the login screen to the branch list so a branch can be chosen.
 */
package com.android.dazhihui.trade;

import android.view.View;

final class DepartChooseListener implements View.OnClickListener {
    final TradeLogin login;

    DepartChooseListener(TradeLogin login) {
        this.login = login;
    }

    // 营业部已清空待选: 去营业部列表选择
    @Override
    public final void onClick(View view) {
        DepartClickListener.chooseDepart(login);
    }
}
