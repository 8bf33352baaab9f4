package com.android.dazhihui.trade.f;

import com.android.dazhihui.WindowsManager;

/** 交易注册: 手机号登记界面. */
public class MobileLogin extends WindowsManager {
}
