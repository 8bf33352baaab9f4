package com.android.dazhihui.trade.f;

import com.android.dazhihui.WindowsManager;

/** 历史委托、成交等查询界面. */
public class HistoryQuiry extends WindowsManager {
    /** 登录应答 1402: 历史查询的方式, 缺省为 "1" */
    public static String field1402;
}
