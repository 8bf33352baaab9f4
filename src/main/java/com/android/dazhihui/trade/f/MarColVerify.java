package com.android.dazhihui.trade.f;

import com.android.dazhihui.WindowsManager;

/** 融资融券担保品划转前的校验界面. */
public class MarColVerify extends WindowsManager {
    /** 登录应答决定: 进入前是否需要先校验 */
    public static boolean verifyRequired;
}
