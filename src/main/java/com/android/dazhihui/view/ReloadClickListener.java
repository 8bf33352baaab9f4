/*
 * Click listener that returns the register screen to its initial view without any further checks.
 */
package com.android.dazhihui.view;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
    final RegisterScreen screen;

    ReloadClickListener(RegisterScreen registerScreen) {
        this.screen = registerScreen;
    }

    @Override
    public final void onClick(View view) {
        screen.showInitialView();
    }
}
