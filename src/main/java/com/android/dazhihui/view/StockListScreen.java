package com.android.dazhihui.view;

import com.android.dazhihui.WindowsManager;

/**
 * 行情列表 (大盘指数, 最新浏览).
 */
public class StockListScreen extends WindowsManager {
}
