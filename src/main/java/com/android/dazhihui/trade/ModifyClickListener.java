/*
 * Validates the customer information form and submits it. Each empty field shows its own hint and
 * stops; a mobile number that is not 11 digits after trimming also stops.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.EditText;

final class ModifyClickListener implements View.OnClickListener {
	final CustomerInformation information;

	ModifyClickListener(CustomerInformation information) {
		this.information = information;
	}

	// 各项不能为空 (空的按 showHint 的编号提示), 手机号码须 11 位, 然后提交
	@Override
	public final void onClick(View view) {
		// Order sets each field's hint number: phone is 0 and so on through idAddress at 6, and
		// showHint relies on it.
		EditText[] fields = { information.phone, information.faxNumber, information.mobile, information.email,
				information.postalCode, information.contactAddress, information.idAddress };
		for (int i = 0; i < fields.length; i++) {
			if (fields[i].getText().toString().trim().length() == 0) {
				information.showHint(i);
				return;
			}
		}
		if (information.mobile.getText().toString().trim().length() != 11) {
			information.showHint(8);
			return;
		}
		// Hint 9 is shown just before submitting, once every check has passed.
		information.showHint(9);
		CustomerInformation.submitChanges(information);
	}
}
