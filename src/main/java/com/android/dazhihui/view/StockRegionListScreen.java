package com.android.dazhihui.view;

import com.android.dazhihui.WindowsManager;

/**
 * 板块监测.
 */
public class StockRegionListScreen extends WindowsManager {
}
