package com.android.dazhihui.trade.f;

import com.android.dazhihui.WindowsManager;

/** 交易注册: 手机验证码校验界面. */
public class MobileVerifed extends WindowsManager {
}
