/*
 * Retry button handler that, like the reload listener, only switches the register screen back to
 * its initial view.
 */
package com.android.dazhihui.view;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final RegisterScreen screen;

    RetryClickListener(RegisterScreen registerScreen) {
        this.screen = registerScreen;
    }

    @Override
    public final void onClick(View view) {
        screen.showInitialView();
    }
}
