/*
 * Passes the transfer button's click to MarColVerify.transfer, which checks the password before
 * sending.
 */
package com.android.dazhihui.trade.f;

import android.view.View;

final class MarColClickListener implements View.OnClickListener {
    final MarColVerify verify;

    MarColClickListener(MarColVerify verify) {
        this.verify = verify;
    }

    public final void onClick(View v) {
        verify.transfer();
    }
}
