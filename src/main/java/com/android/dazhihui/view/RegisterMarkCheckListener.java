/*
 * Stores the mark check box state in AppState.markName (checked 0, unchecked 1), but while auto
 * login is checked it forces the mark box back on.
 */
package com.android.dazhihui.view;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.android.dazhihui.AppState;

final class RegisterMarkCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final CheckBox markBox;
    private final CheckBox autoLoginBox;
    final RegisterScreen screen;

    RegisterMarkCheckListener(RegisterScreen registerScreen, CheckBox autoLoginBox, CheckBox markBox) {
        this.screen = registerScreen;
        this.autoLoginBox = autoLoginBox;
        this.markBox = markBox;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (this.autoLoginBox.isChecked()) {
            // Re-checking leaves markName as the auto-login listener set it, because this branch
            // never writes markName.
            this.markBox.setChecked(true);
        } else if (isChecked) {
            AppState.markName = 0;
        } else {
            AppState.markName = 1;
        }
    }
}
