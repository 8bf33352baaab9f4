/*
 * Shows the verification code only when the selected type's code is "6".
 * TradeLogin.verifyTypeCodes is indexed by spinner position. Code "6" makes verifyText visible and
 * refreshes the code; any other code hides it and clears verifyEdit.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

final class VerifyTypeListener implements AdapterView.OnItemSelectedListener {
    final TradeLogin login;

    VerifyTypeListener(TradeLogin login) {
        this.login = login;
    }

    // 验证方式: 验证码时显示新的验证码, 动态口令时隐藏验证码由用户输入口令
    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        if (TradeLogin.verifyTypeCodes[position].equals("6")) {
            login.verifyText.setVisibility(View.VISIBLE);
            login.refreshVerifyCode();
        } else {
            // INVISIBLE keeps the view's layout space, so the form does not shift when the type
            // changes.
            login.verifyText.setVisibility(View.INVISIBLE);
            login.verifyEdit.setText("");
        }
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
}
