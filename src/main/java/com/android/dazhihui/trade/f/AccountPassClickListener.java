/*
 * Forwards the button click to AccountPass.submit, which does all validation and sending.
 */
package com.android.dazhihui.trade.f;

import android.view.View;

final class AccountPassClickListener implements View.OnClickListener {
    final AccountPass pass;

    AccountPassClickListener(AccountPass pass) {
        this.pass = pass;
    }

    @Override
    public final void onClick(View view) {
        pass.submit();
    }
}
