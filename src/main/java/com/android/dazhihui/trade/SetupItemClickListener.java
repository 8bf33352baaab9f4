/*
 * Dispatches taps on SetupMenu's list by position. 0 picks the protect timeout, 1 opens
 * trade-password change and 2 starts an account change; any other position does nothing.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

final class SetupItemClickListener implements AdapterView.OnItemClickListener {
	final SetupMenu menu;

	SetupItemClickListener(SetupMenu menu) {
		this.menu = menu;
	}

	// 超时保护, 修改交易密码, 更换账号
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			menu.showProtectTimeDialog();
		} else if (position == 1) {
			SetupMenu.openPasswordSetting(menu);
		} else if (position == 2) {
			menu.showChangeAccountDialog();
		}
	}
}
