package com.android.dazhihui.view;

import android.view.View;

final class ValidateCodeClickListener implements View.OnClickListener {
    final RegisterScreen screen;

    ValidateCodeClickListener(RegisterScreen registerScreen) {
        this.screen = registerScreen;
    }

    @Override
    public final void onClick(View view) {
        String obj = screen.codeEdit.getText().toString();
        if (obj.length() == 6) {
            screen.verifyCode = obj;
            screen.sendVerifyCode();
        }
    }
}
