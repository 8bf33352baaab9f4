package com.android.dazhihui.trade.f;

import android.os.Bundle;

import com.android.dazhihui.WindowsManager;

/**
 * 交易页面的公共基类, TradeHelper 由此派生.
 */
public class TradePage {
	/** 打开查询界面 screen: 功能号 mark_id, 标题 mark_name */
	public static void start(WindowsManager menu, Class screen, int mark, String name) {
		Bundle bundle = new Bundle();
		bundle.putInt("mark_id", mark);
		bundle.putString("mark_name", name);
		menu.startScreen(screen, bundle);
	}
}
