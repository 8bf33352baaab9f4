/*
 * Starts CashBaoQuirys with the function number, title and operate flag under the keys id_Mark,
 * name_Mark and flag_opreate. These keys differ from the mark_id/mark_name used elsewhere. The
 * three-argument form passes type 0, which means view only.
 */
package com.android.dazhihui.trade.business;

import android.os.Bundle;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.trade.f.CashBaoQuirys;

/**
 * 打开现金宝的查询 CashBaoQuirys: funcNo 功能号, title 标题; type 1 时点一行做该功能的操作 (如解约), 0 只查看.
 */
public final class CashBaoQuery {
	public static void open(WindowsManager menu, int funcNo, String title) {
		open(menu, funcNo, title, 0);
	}

	public static void open(WindowsManager menu, int funcNo, String title, int type) {
		Bundle bundle = new Bundle();
		bundle.putInt("id_Mark", funcNo);
		bundle.putString("name_Mark", title);
		bundle.putInt("flag_opreate", type);
		menu.startScreen(CashBaoQuirys.class, bundle);
	}
}
