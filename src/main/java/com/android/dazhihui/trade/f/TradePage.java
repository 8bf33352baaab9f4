package com.android.dazhihui.trade.f;

/**
 * 交易页面的公共基类, TradeHelper 由此派生.
 */
public class TradePage {
}
