/*
 * Copies the save-account checkbox state into the static TradeLogin.saveAccountFlag, so one flag
 * is shared by every TradeLogin instead of being held per screen.
 */
package com.android.dazhihui.trade;

import android.widget.CompoundButton;

final class SaveAccountListener implements CompoundButton.OnCheckedChangeListener {
    final TradeLogin login;

    SaveAccountListener(TradeLogin login) {
        this.login = login;
    }

    // 保存账号: 登录成功后是否把账号存入本机
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        TradeLogin.saveAccountFlag = checked;
    }
}
