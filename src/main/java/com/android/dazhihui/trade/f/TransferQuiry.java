package com.android.dazhihui.trade.f;

import com.android.dazhihui.WindowsManager;

/** 银证转账流水查询界面. */
public class TransferQuiry extends WindowsManager {
    /** 登录应答 1403: 转账查询的方式, 缺省为 "1" */
    public static String field1403;
}
