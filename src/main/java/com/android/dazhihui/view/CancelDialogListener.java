/*
 * Dialog button listener for the register screen with an empty body, so pressing the button only
 * dismisses the dialog.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
    final RegisterScreen screen;

    CancelDialogListener(RegisterScreen registerScreen) {
        this.screen = registerScreen;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
