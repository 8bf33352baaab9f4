package com.android.dazhihui.view;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.android.dazhihui.AppState;

final class RegisterMarkCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final CheckBox autoLoginBox;
    private final CheckBox markBox;
    final RegisterScreen screen;

    RegisterMarkCheckListener(RegisterScreen registerScreen, CheckBox checkBox, CheckBox checkBox2) {
        this.screen = registerScreen;
        this.markBox = checkBox;
        this.autoLoginBox = checkBox2;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        if (this.markBox.isChecked()) {
            this.autoLoginBox.setChecked(true);
        } else if (z) {
            AppState.markName = 0;
        } else {
            AppState.markName = 1;
        }
    }
}
