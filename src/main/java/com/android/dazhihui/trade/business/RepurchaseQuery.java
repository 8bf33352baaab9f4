/*
 * Opens AgreedRepurchaseQuirys through openWindow. funcNo and title go in as mark_id and
 * mark_name, the keys that AbstractQuirys.initLayout reads.
 */
package com.android.dazhihui.trade.business;

import android.os.Bundle;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.trade.f.AgreedRepurchaseQuirys;

/**
 * 约定购回的查询 (12390 品种信息, 12394 待购回合约, 12396 购回合约, 12398 延期合约, 12400 场外结算合约).
 */
public final class RepurchaseQuery {
	public static void open(WindowsManager menu, int funcNo, String title) {
		Bundle bundle = new Bundle();
		bundle.putInt("mark_id", funcNo);
		bundle.putString("mark_name", title);
		menu.openWindow(AgreedRepurchaseQuirys.class, bundle);
	}
}
