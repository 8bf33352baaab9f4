/*
 * Collects the old, new and confirmed passwords. submit checks them locally before sending 11112.
 * onResponse either shows the server's error or sets result 4097 and tells the user to log in
 * again with the new password.
 */
package com.android.dazhihui.trade.f;

import android.widget.EditText;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.ResponsePacket;
import com.android.dazhihui.trade.codec.ResultTable;
import com.android.dazhihui.trade.codec.TradeHelper;
import com.android.dazhihui.widget.CustomTitle;
import com.norvabex.dzh.R;

/**
 * 修改交易密码 (11112: 1030 原密码, 1208 新密码); 改好后以结果 4097 回到登录, 用新密码再登录.
 */
public class AccountPass extends WindowsManager {
    private EditText oldEdit;
    private EditText newEdit;
    private EditText confirmEdit;

    @Override
    public final void initView() {
        // Uses 3086 as screenId when the intent carries none.
        screenId = getIntent().getIntExtra("screenId", 3086);
        setContentView(R.layout.trade_accountpass);
        ((CustomTitle) findViewById(R.id.mainmenu_upbar)).setTitleText("修改交易密码");
        oldEdit = (EditText) findViewById(R.id.et_old_pass);
        newEdit = (EditText) findViewById(R.id.et_new_pass);
        confirmEdit = (EditText) findViewById(R.id.et_confirm);
        findViewById(R.id.btn).setOnClickListener(new AccountPassClickListener(this));
    }

    final void submit() {
        String newPass = newEdit.getText().toString();
        // Only emptiness and equality are checked here, with no length rule. An empty confirmation
        // with a non-empty new password fails the equality test.
        if (oldEdit.length() == 0 || newPass.length() == 0) {
            showMessage("请输入原密码和新密码");
        } else if (!newPass.equals(confirmEdit.getText().toString())) {
            showMessage("两次输入的新密码不一致");
        } else {
            ResultTable request = TradeHelper.buildParams("11112").put("1030", oldEdit.getText().toString()).put("1208", newPass);
            sendTradeRequest(request, 0);
        }
    }

    @Override
    public final void onResponse(ResponsePacket response) {
        ResultTable result = ResultTable.parse(response.getItems()[0].getPayload());
        if (!result.isSuccess()) {
            showMessage(result.getMessage());
            return;
        }
        // Set before the message is shown, so the calling screen receives 4097 when this screen
        // closes.
        setResult(4097);
        showError(result.getValue("1208") + ", 请用新密码重新登录");
    }
}
