package com.android.dazhihui.view;

import com.android.dazhihui.WindowsManager;

/**
 * 涨跌排行.
 */
public class CashRankingScreen extends WindowsManager {
}
