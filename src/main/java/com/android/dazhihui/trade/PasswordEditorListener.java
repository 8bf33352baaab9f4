/*
 * Turns the soft keyboard's Done action in the password field into a login. It hides the keyboard,
 * then runs the same click handler that the login button uses.
 */
package com.android.dazhihui.trade;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class PasswordEditorListener implements TextView.OnEditorActionListener {
    final TradeLogin login;

    PasswordEditorListener(TradeLogin login) {
        this.login = login;
    }

    // 密码框按键盘的完成键: 收起键盘并登录
    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Any other IME action returns false, so the field keeps its default handling of that key.
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        InputMethodManager imm = (InputMethodManager) login.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        new LoginClickListener(login).onClick(view);
        return true;
    }
}
