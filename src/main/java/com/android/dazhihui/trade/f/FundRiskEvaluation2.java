package com.android.dazhihui.trade.f;

import com.android.dazhihui.WindowsManager;

/** 基金风险评测问卷界面. */
public class FundRiskEvaluation2 extends WindowsManager {
    /** 登录应答 1350 */
    public static int field1350;
    /** 登录应答 1671 */
    public static int field1671;
}
