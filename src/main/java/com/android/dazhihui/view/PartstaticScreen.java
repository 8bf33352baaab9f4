package com.android.dazhihui.view;

import com.android.dazhihui.WindowsManager;

/**
 * 阶段统计.
 */
public class PartstaticScreen extends WindowsManager {
}
