/*
 * Takes the code typed on the register screen and, only when it is exactly 6 characters long,
 * stores it as verifyCode and sends it; any other length does nothing.
 */
package com.android.dazhihui.view;

import android.view.View;

final class ValidateCodeClickListener implements View.OnClickListener {
    final RegisterScreen screen;

    ValidateCodeClickListener(RegisterScreen registerScreen) {
        this.screen = registerScreen;
    }

    @Override
    public final void onClick(View view) {
        String code = screen.codeEdit.getText().toString();
        if (code.length() == 6) {
            screen.verifyCode = code;
            screen.sendVerifyCode();
        }
    }
}
