package com.android.dazhihui.trade;

import com.android.dazhihui.WindowsManager;

/** 开放式基金菜单. */
public class FundMenu extends WindowsManager {
    // 登录应答中的风险评测信息
    public static String field1336;
    public static String field1322;
    public static String field1393;
    public static String field1580;
    public static String field1337;

    // 交易菜单查询到的风险等级
    public static String riskLevelName;
    public static String riskLevelNo;
    public static String riskAssessType;
    public static String riskExpireDate;
    public static String riskCheckFlag;
    public static String riskNotes;

    // 适当性管理查询到的风险信息
    public static String riskValue1336;
    public static String riskValue1322;
    public static String riskValue1580;
    public static String riskValue1337;
}
