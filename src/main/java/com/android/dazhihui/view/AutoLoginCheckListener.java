/*
 * Mirrors the auto-login check box into AppState.autoLogin, and turning it on also clears markName
 * and ticks the mark check box.
 */
package com.android.dazhihui.view;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.android.dazhihui.AppState;

final class AutoLoginCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final CheckBox markBox;
    final RegisterScreen screen;

    AutoLoginCheckListener(RegisterScreen registerScreen, CheckBox markBox) {
        this.screen = registerScreen;
        this.markBox = markBox;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Checked stores 0 and unchecked stores 1, and unchecking leaves markName and the mark box
        // as they are.
        if (isChecked) {
            AppState.autoLogin = 0;
            AppState.markName = 0;
            this.markBox.setChecked(true);
            return;
        }
        AppState.autoLogin = 1;
    }
}
