package com.android.dazhihui.view;

/**
 * 全球市场: 5001 全球指数, 5002 外汇, 服务器给出的市场列表.
 */
public class WorldMarketScreen extends StockListScreen {
}
