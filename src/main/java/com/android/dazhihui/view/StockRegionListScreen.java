package com.android.dazhihui.view;

/**
 * 板块监测 (4500), 服务器给出的市场列表.
 */
public class StockRegionListScreen extends StockListScreen {
}
