package com.android.dazhihui.view;

/**
 * 阶段统计 (4601): A 股按 20 日涨幅, 服务器给出的市场列表.
 */
public class PartstaticScreen extends StockListScreen {
}
