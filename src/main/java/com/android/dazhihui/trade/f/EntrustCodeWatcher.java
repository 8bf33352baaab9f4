/*
 * Watches the code box of EntrustNew and starts its quote lookup when the text reaches six
 * characters.
 */
package com.android.dazhihui.trade.f;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 代码输入满 6 位时查名称和价格
 */
final class EntrustCodeWatcher implements TextWatcher {
	final EntrustNew entrust;

	EntrustCodeWatcher(EntrustNew entrust) {
		this.entrust = entrust;
	}

	public final void afterTextChanged(Editable text) {
		// Only a length of exactly six triggers, so deleting and retyping the last digit looks the
		// code up again.
		if (text.length() == 6) {
			entrust.lookUp();
		}
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
