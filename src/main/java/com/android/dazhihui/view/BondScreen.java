package com.android.dazhihui.view;

import com.android.dazhihui.WindowsManager;

/**
 * 债券 (20013, 20023).
 */
public class BondScreen extends WindowsManager {
}
