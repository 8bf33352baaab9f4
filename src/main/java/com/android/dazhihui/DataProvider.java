package com.android.dazhihui;

/**
 * 程序运行期间的数据提供者, 由启动界面 dzh 创建.
 */
public final class DataProvider {
}
