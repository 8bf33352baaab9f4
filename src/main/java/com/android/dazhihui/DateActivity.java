/*
 * Collects a start and end date as eight-digit yyyymmdd strings, prefilled from TradeHelper, and
 * lets each be typed or picked in a DatePickerDialog. The start and end set listeners receive this
 * screen, and updateStartDisplay and updateEndDisplay turn the year, month and day fields back
 * into text. query passes both strings and the caller's extras on to HistoryQuiry, then closes
 * this screen.
 */
package com.android.dazhihui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.android.dazhihui.trade.codec.TradeHelper;
import com.android.dazhihui.trade.f.HistoryQuiry;
import com.android.dazhihui.widget.CustomTitle;
import com.norvabex.dzh.R;

/**
 * 历史查询的日期范围 (yyyymmdd, 默认近 30 天): 查询键检查后打开 HistoryQuiry. extra "queryType" 3055 委托成交, 3068 资金.
 */
public class DateActivity extends WindowsManager {
	int queryType;
	EditText startText;
	EditText endText;
	int startYear;
	int startMonth;
	int startDay;
	int endYear;
	int endMonth;
	int endDay;

	@Override
	public final void init() {
		// 3055 is used when the caller passes no queryType.
		queryType = getIntent().getIntExtra("queryType", 3055);
		setContentView(R.layout.date_layout);
		((CustomTitle) findViewById(R.id.mainmenu_upbar)).setTitleText(getIntent().getStringExtra("mark_name"));
		startText = (EditText) findViewById(R.id.date_start);
		endText = (EditText) findViewById(R.id.date_end);
		startText.setText(TradeHelper.getStartDate());
		endText.setText(TradeHelper.getToday());
		findViewById(R.id.date_start_pick).setOnClickListener(new StartDateClickListener(this));
		findViewById(R.id.date_end_pick).setOnClickListener(new EndDateClickListener(this));
		findViewById(R.id.date_query).setOnClickListener(new DateQueryClickListener(this));
	}

	/** 0 起始日期, 1 结束日期 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// Id 0 reads the start box; any other id reads the end box.
		String date = (id == 0 ? startText : endText).getText().toString();
		// Anything but exactly eight digits, such as "2026121" or "2026-12-1", shows warning 1 and
		// creates no dialog.
		if (!date.matches("\\d{8}")) {
			showWarning(1);
			return null;
		}
		int year = Integer.parseInt(date.substring(0, 4));
		// DatePickerDialog months start at 0, so "20261201" opens on year 2026, month 11, day 1.
		int month = Integer.parseInt(date.substring(4, 6)) - 1;
		int day = Integer.parseInt(date.substring(6, 8));
		return id == 0 ? new DatePickerDialog(this, new StartDateSetListener(this), year, month, day)
				: new DatePickerDialog(this, new EndDateSetListener(this), year, month, day);
	}

	final void updateStartDisplay() {
		// The month field is 0-based, so the +1 restores calendar form: 2026, 11, 1 gives 20260000
		// + 1200 + 1 = 20261201.
		startText.setText(String.valueOf(startYear * 10000 + (startMonth + 1) * 100 + startDay));
	}

	final void updateEndDisplay() {
		endText.setText(String.valueOf(endYear * 10000 + (endMonth + 1) * 100 + endDay));
	}

	/** 0 没填日期, 1 不是 8 位, 2 起始晚于结束 */
	final void showWarning(int type) {
		// type indexes this array directly, so it must be 0, 1 or 2; any other value throws
		// ArrayIndexOutOfBoundsException.
		String[] messages = { "请输入起始和结束日期", "日期应为8位数字, 如20261201", "起始日期不能晚于结束日期" };
		showMessage(messages[type]);
	}

	/** 带上日期范围打开查询 */
	final void query(Intent intent, Bundle bundle) {
		// Copying the incoming extras first keeps queryType and mark_name for HistoryQuiry; start
		// and end, written after them, take the current text boxes.
		bundle.putAll(getIntent().getExtras());
		bundle.putString("start", startText.getText().toString());
		bundle.putString("end", endText.getText().toString());
		intent.putExtras(bundle);
		intent.setClass(this, HistoryQuiry.class);
		startActivity(intent);
		// Finishing after startActivity takes this screen off the window stack, so it is not left
		// under the query screen.
		finish();
	}
}
