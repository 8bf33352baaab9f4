package com.android.dazhihui.view;

import com.android.dazhihui.WindowsManager;

/**
 * 个股资料 (F10 和新闻).
 */
public class StockInfoScreen extends WindowsManager {
}
