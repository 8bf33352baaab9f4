package com.android.dazhihui.view;

import com.android.dazhihui.WindowsManager;

/**
 * 子菜单 (全球市场等).
 */
public class SubMenuScreen extends WindowsManager {
}
