package com.android.dazhihui.view;

import com.android.dazhihui.WindowsManager;

/**
 * 行情服务的注册和登录.
 */
public class RegisterScreen extends WindowsManager {
}
