/*
 * Dialog button listener that shuts the app down through AppUtils.exitApp and then finishes the
 * register screen.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

import com.android.dazhihui.util.AppUtils;

final class ExitDialogListener implements DialogInterface.OnClickListener {
    final RegisterScreen screen;

    ExitDialogListener(RegisterScreen registerScreen) {
        this.screen = registerScreen;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AppUtils.exitApp();
        screen.finish();
    }
}
