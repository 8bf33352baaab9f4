/*
 * Single-request form that reuses the order layout: the account spinner becomes the transfer
 * direction and the price box becomes the password box. transfer sends 12140 with tag 0, and only
 * the reply's message is shown. The static verifyRequired flag is read when the view is built and
 * again on each transfer.
 */
package com.android.dazhihui.trade.f;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.ResponsePacket;
import com.android.dazhihui.trade.codec.ResultTable;
import com.android.dazhihui.trade.codec.TradeHelper;
import com.android.dazhihui.widget.CustomTitle;
import com.norvabex.dzh.R;

/**
 * 担保品划转: 同名普通账号和信用账号之间划转股份 (12140); 登录应答要求校验时, 先输入普通账号的交易密码 (价格栏).
 */
public class MarColVerify extends WindowsManager {
    /** 登录应答决定: 进入前是否需要先校验 */
    public static boolean verifyRequired;
    /**
     * Position 0 moves shares into the credit account and 1 moves them back; the position is sent
     * as 1026.
     */
    private Spinner direction;
    private EditText codeEdit;
    private EditText amountEdit;
    private EditText passwordEdit;

    @Override
    public final void initView() {
        setContentView(R.layout.entrust_layout);
        ((CustomTitle) findViewById(R.id.mainmenu_upbar)).setTitleText("担保品划转");
        direction = (Spinner) findViewById(R.id.entrust_account);
        direction.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, new String[] { "普通账号划入信用账号", "信用账号划回普通账号" }));
        codeEdit = (EditText) findViewById(R.id.entrust_code);
        amountEdit = (EditText) findViewById(R.id.entrust_amount);
        // The price box is reused as the password input.
        passwordEdit = (EditText) findViewById(R.id.entrust_price);
        passwordEdit.setHint("普通账号交易密码");
        // The flag is read only here for visibility, so a change after the view is built does not
        // show or hide the box.
        passwordEdit.setVisibility(verifyRequired ? View.VISIBLE : View.GONE);
        findViewById(R.id.entrust_ok).setOnClickListener(new MarColClickListener(this));
    }

    final void transfer() {
        // The password is required only when the flag is set; otherwise its empty text is still
        // sent as 1030.
        if (verifyRequired && passwordEdit.getText().length() == 0) {
            showMessage("请输入普通账号的交易密码");
            return;
        }
        String code = codeEdit.getText().toString();
        // Market 1021 follows the code's first digit, 3 for a leading 6 and 2 otherwise, as in
        // EntrustNew.
        ResultTable request = TradeHelper.buildParams("12140").put("1026", String.valueOf(direction.getSelectedItemPosition())).put("1036", code)
                .put("1021", code.startsWith("6") ? "3" : "2").put("1040", amountEdit.getText().toString()).put("1030", passwordEdit.getText().toString());
        sendTradeRequest(request, 0);
    }

    @Override
    public final void onResponse(ResponsePacket response) {
        // Every reply, success or failure, only shows the server message, and the inputs keep what
        // was typed.
        showMessage(ResultTable.parse(response.getItems()[0].getPayload()).getMessage());
    }
}
