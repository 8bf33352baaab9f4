package com.android.dazhihui;

/**
 * 程序运行期间的数据提供者, 由启动界面 dzh 创建.
 */
public final class DataProvider {
	/** 用户有操作: 记下时间, 交易会话据此判断是否空闲超时 */
	public final void update() {
		AppState.lastActiveTime = System.currentTimeMillis();
	}
}
