package com.android.dazhihui.view;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.android.dazhihui.AppState;

final class AutoLoginCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final CheckBox autoLoginBox;
    final RegisterScreen screen;

    AutoLoginCheckListener(RegisterScreen registerScreen, CheckBox checkBox) {
        this.screen = registerScreen;
        this.autoLoginBox = checkBox;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        if (z) {
            AppState.autoLogin = 0;
            AppState.markName = 0;
            this.autoLoginBox.setChecked(true);
            return;
        }
        AppState.autoLogin = 1;
    }
}
