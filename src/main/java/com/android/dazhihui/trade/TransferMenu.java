package com.android.dazhihui.trade;

import com.android.dazhihui.WindowsManager;

/** 银证转账菜单. */
public class TransferMenu extends WindowsManager {
    /** 登录应答 1563 为 1: 普通交易可做银证转账 */
    public static boolean flag1563;
    /** 登录应答 1562 为 0 时不可转账, 其余为 1 */
    public static int flag1562;
    /** 登录应答 1570 */
    public static String field1570;

    /** 普通交易菜单是否显示银证转账 */
    public static boolean isAvailable() {
        return flag1563;
    }

    /** 融资融券菜单是否显示银证转账 */
    public static boolean hasBankTransfer() {
        return flag1562 != 0;
    }
}
