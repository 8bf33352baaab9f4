package com.android.dazhihui.trade.f;

import com.android.dazhihui.WindowsManager;

/** 注册认证界面. */
public class RegisteredAuthentication extends WindowsManager {
    /** 登录应答 1460 */
    public static String field1460;
}
