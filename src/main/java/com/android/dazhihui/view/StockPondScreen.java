package com.android.dazhihui.view;

import com.android.dazhihui.WindowsManager;

/**
 * 股票池.
 */
public class StockPondScreen extends WindowsManager {
}
