package com.android.dazhihui.view;

import android.widget.RadioGroup;

/**
 * Maps the checked radio button to the screen's network choice.
 */
final class NetSelectRadioListener implements RadioGroup.OnCheckedChangeListener {
    private final NetSelectScreen screen;

    NetSelectRadioListener(NetSelectScreen netSelectScreen) {
        this.screen = netSelectScreen;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Radio button ids are consecutive; the first one maps to choice 1
        screen.netChoice = checkedId - 2131493105 + 1;
    }
}
