package com.android.dazhihui.trade.f;

/**
 * 转账查询 (11118): 本次登录以来的银证转账.
 */
public class TransferQuiry extends HistoryQuiry {
    /** 登录应答 1403: 转账查询的方式, 缺省为 "1" */
    public static String field1403;
}
