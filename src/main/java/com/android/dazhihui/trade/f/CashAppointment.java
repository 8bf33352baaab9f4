/*
 * Opens the CashBaoQuirys screen fixed to function 12314 in operate mode by putting three extras
 * on its intent.
 */
package com.android.dazhihui.trade.f;

import android.os.Bundle;

/**
 * 预约取款: 预约取款查询 (12314) 的操作模式, 可新增预约, 点一条修改金额或撤销.
 */
public class CashAppointment extends CashBaoQuirys {
	@Override
	public void onCreate(Bundle bundle) {
		getIntent().putExtra("id_Mark", 12314);
		getIntent().putExtra("name_Mark", "预约取款");
		getIntent().putExtra("flag_opreate", 1);
		// Called last, so the three extras are already on the intent when the parent's creation
		// runs.
		super.onCreate(bundle);
	}
}
