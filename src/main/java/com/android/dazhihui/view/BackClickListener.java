/*
 * Handles the back button of the register screen: in states 500 to 503 it returns to the initial
 * view, and in any other state it closes the activity.
 */
package com.android.dazhihui.view;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final RegisterScreen screen;

    BackClickListener(RegisterScreen registerScreen) {
        this.screen = registerScreen;
    }

    @Override
    public final void onClick(View view) {
        if (screen.state == 500 || screen.state == 502 || screen.state == 501 || screen.state == 503) {
            screen.showInitialView();
        } else {
            screen.finish();
        }
    }
}
