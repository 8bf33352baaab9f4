/*
 * Accepts the typed phone number only when it is exactly 11 characters long, then stores it in
 * AppState, sends it through the register screen and switches to the verify view; any other length
 * is ignored silently.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.EditText;

import com.android.dazhihui.AppState;

final class RegisterPhoneClickListener implements View.OnClickListener {
    private final EditText input;
    final RegisterScreen screen;

    RegisterPhoneClickListener(RegisterScreen registerScreen, EditText editText) {
        this.screen = registerScreen;
        this.input = editText;
    }

    @Override
    public final void onClick(View view) {
        String phone = this.input.getText().toString();
        if (phone.length() == 11) {
            AppState.phoneNumber = phone;
            screen.sendPhoneNumber();
            screen.showVerifyView();
        }
    }
}
