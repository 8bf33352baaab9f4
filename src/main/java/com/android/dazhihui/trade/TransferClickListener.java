/*
 * The transfer button only asks TransferMenu to confirm; no request is sent until that dialog is
 * accepted.
 */
package com.android.dazhihui.trade;

import android.view.View;

final class TransferClickListener implements View.OnClickListener {
    final TransferMenu menu;

    TransferClickListener(TransferMenu menu) {
        this.menu = menu;
    }

    public final void onClick(View v) {
        menu.confirm();
    }
}
