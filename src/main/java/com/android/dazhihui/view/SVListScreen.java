package com.android.dazhihui.view;

/**
 * 量能排行 (4200): A 股按成交量, 服务器给出的市场列表. extra "type" 和 "region" 为排行的类别和地区, 目前只有 0.
 */
public class SVListScreen extends StockListScreen {
}
