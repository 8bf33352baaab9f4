/*
 * Submits the register screen's user name and password. Both are trimmed into the screen's fields
 * and the mark and auto-login flags are saved. Invalid input gets a toast and both fields are
 * cleared; valid input hides the keyboard, sends the login and shows the waiting state.
 */
package com.android.dazhihui.view;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.android.dazhihui.AppState;

final class RegisterSubmitClickListener implements View.OnClickListener {
    final RegisterScreen screen;

    RegisterSubmitClickListener(RegisterScreen registerScreen) {
        this.screen = registerScreen;
    }

    @Override
    public final void onClick(View view) {
        screen.userName = screen.userNameEdit.getText().toString().trim();
        screen.password = screen.passwordEdit.getText().toString().trim();
        // The flags are saved before validation, so they stay saved even when the credentials are
        // rejected.
        screen.settingsStore.saveInt("MARK_NAME", AppState.markName);
        screen.settingsStore.close();
        screen.settingsStore.saveInt("AUTO_LOGIN", AppState.autoLogin);
        screen.settingsStore.close();
        // Length rules after trimming: user name 4 to 50 characters and password 4 to 20; for
        // example a 3-character password fails the second check.
        if (screen.userName.length() > 50 || screen.password.length() > 20) {
            Toast.makeText(screen, "\u7528\u6237\u540d\u6216\u8005\u5bc6\u7801\u8fc7\u957f\uff0c\u8bf7\u91cd\u65b0\u8bbe\u7f6e\uff0c\u8c22\u8c22\uff01", Toast.LENGTH_SHORT).show();
            screen.userNameEdit.setText("");
            screen.passwordEdit.setText("");
        } else if (screen.userName.length() < 4 || screen.password.length() < 4) {
            Toast.makeText(screen, "\u7528\u6237\u540d\u5bc6\u7801\u4e0d\u80fd\u5c11\u4e8e4\u4f4d\uff0c\u8bf7\u91cd\u65b0\u8bbe\u7f6e\uff0c\u8c22\u8c22\uff01", Toast.LENGTH_SHORT).show();
            screen.userNameEdit.setText("");
            screen.passwordEdit.setText("");
        } else {
            InputMethodManager inputMethodManager = (InputMethodManager) screen.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The soft keyboard is hidden from both input windows before the login is sent.
            inputMethodManager.hideSoftInputFromWindow(screen.userNameInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            inputMethodManager.hideSoftInputFromWindow(screen.passwordInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            screen.sendLogin();
            screen.showWaiting();
        }
    }
}
