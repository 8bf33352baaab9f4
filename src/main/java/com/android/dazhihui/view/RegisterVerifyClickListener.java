/*
 * Starts SMS registration from the verify view unless the last SMS was sent too recently, in which
 * case WarnActivity opens with type 18 instead.
 */
package com.android.dazhihui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.android.dazhihui.AppState;
import com.android.dazhihui.WarnActivity;

final class RegisterVerifyClickListener implements View.OnClickListener {
    private final EditText input;
    final RegisterScreen screen;

    RegisterVerifyClickListener(RegisterScreen registerScreen, EditText editText) {
        this.screen = registerScreen;
        this.input = editText;
    }

    @Override
    public final void onClick(View view) {
        // Within five minutes of the last SMS only a warning is shown
        if (System.currentTimeMillis() - AppState.smsSentTime < 300000) {
            // 300000 ms is 5 × 60 × 1000, so a send 200 seconds ago lands here; WarnActivity.init
            // runs before the activity is started.
            WarnActivity.init(screen);
            Bundle bundle = new Bundle();
            bundle.putInt("type", 18);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(screen, WarnActivity.class);
            screen.startActivity(intent);
            return;
        }
        ((InputMethodManager) screen.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(input.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // Reached only once the wait has passed, after the keyboard is hidden from the code input.
        screen.startSmsRegister();
    }
}
