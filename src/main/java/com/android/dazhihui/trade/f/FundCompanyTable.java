package com.android.dazhihui.trade.f;

import com.android.dazhihui.WindowsManager;

/**
 * 基金公司列表.
 */
public class FundCompanyTable extends WindowsManager {
}
