/*
 * Shared base for the cash-product forms. A subclass calls setUp while building its view to
 * inflate the common layout, hide unused inputs and bind the button. It then implements submit to
 * send a request, and onResponse here reports that request's outcome.
 */
package com.android.dazhihui.trade.f;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.ResponsePacket;
import com.android.dazhihui.trade.codec.ResultTable;
import com.android.dazhihui.widget.CustomTitle;
import com.norvabex.dzh.R;

/**
 * 现金宝的表单界面: 标题, 说明, 日期和金额两个输入框 (不用的隐藏), 确定键; 子类给出提交.
 */
abstract class CashBaoForm extends WindowsManager {
	/**
	 * These four views are set by setUp and stay null until a subclass calls it, so subclasses use
	 * them only afterwards.
	 */
	TextView info;
	EditText dateEdit;
	EditText amountEdit;
	Button okButton;

	final void setUp(String title, String button, boolean date, boolean amount) {
		setContentView(R.layout.trade_cashbao_form);
		((CustomTitle) findViewById(R.id.mainmenu_upbar)).setTitleText(title);
		info = (TextView) findViewById(R.id.cashbao_info);
		dateEdit = (EditText) findViewById(R.id.cashbao_date);
		amountEdit = (EditText) findViewById(R.id.cashbao_amount);
		okButton = (Button) findViewById(R.id.cashbao_ok);
		// Hidden inputs use GONE so they take no space in the layout.
		dateEdit.setVisibility(date ? View.VISIBLE : View.GONE);
		amountEdit.setVisibility(amount ? View.VISIBLE : View.GONE);
		okButton.setText(button);
		// The listener calls back submit, so the button works only once setUp has run.
		okButton.setOnClickListener(new CashBaoClickListener(this));
	}

	/**
	 * Each subclass builds its own request here and sends it with tag 1.
	 */
	abstract void submit();

	/** 提交的应答: 成功时提示后关闭界面, 失败时提示原因 */
	@Override
	public void onResponse(ResponsePacket response) {
		// Only the first item of the response is parsed.
		ResultTable result = ResultTable.parse(response.getItems()[0].getData());
		// On success field 1208 of the first row is shown; otherwise the table's message is shown.
		if (result.isSuccess()) {
			showError(result.getValue(0, "1208"));
		} else {
			showMessage(result.getMessage());
		}
	}

}
