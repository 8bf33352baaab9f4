package com.android.dazhihui.trade.f;

/** 设置里的第二个密码界面 (3153), 与修改交易密码同样办理 */
public class AccountPass2 extends AccountPass {
}
