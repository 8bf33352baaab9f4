/*
 * Clears three static login flags, in TradeLoginInfo, Security and TradeLogin, so that the next
 * trade login begins again from the start.
 */
package com.android.dazhihui.trade.screen;

import com.android.dazhihui.trade.Security;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.TradeLoginInfo;

/** 交易界面的状态: 更换账号时放下, 下次登录重新来过 */
public final class TradeScreenState {
    public static void reset() {
        TradeLoginInfo.loginInfoShown = false;
        Security.isVerified = false;
        TradeLogin.loginTypeIndex = -1;
    }
}
