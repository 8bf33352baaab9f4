package com.android.dazhihui.view;

import com.android.dazhihui.WindowsManager;

/**
 * 全球市场 (5001, 5002).
 */
public class WorldMarketScreen extends WindowsManager {
}
