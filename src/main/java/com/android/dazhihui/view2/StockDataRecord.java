package com.android.dazhihui.view2;

/**
 * 一只股票的行情记录.
 */
public final class StockDataRecord {
}
