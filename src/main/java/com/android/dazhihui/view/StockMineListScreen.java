package com.android.dazhihui.view;

import com.android.dazhihui.WindowsManager;

/**
 * 我的自选.
 */
public class StockMineListScreen extends WindowsManager {
}
