package com.android.dazhihui.view;

/**
 * Level2 排行 (4703): A 股按成交额, 服务器给出的市场列表.
 */
public class Level2RankingScreen extends StockListScreen {
}
