package com.android.dazhihui.view;

import com.android.dazhihui.WindowsManager;

/**
 * 个股分时走势.
 */
public class MinuteScreen extends WindowsManager {
}
