/*
 * A screen that puts the intent extra "str" into the show text view of the trade_text layout.
 */
package com.android.dazhihui.trade.f;

import android.widget.TextView;

import com.android.dazhihui.WindowsManager;
import com.norvabex.dzh.R;

/**
 * 一条记录的详细信息: extra "str" 的文字.
 */
public class TradeText extends WindowsManager {
	@Override
	public final void initView() {
		setContentView(R.layout.trade_text);
		((TextView) findViewById(R.id.show)).setText(getIntent().getStringExtra("str"));
	}
}
