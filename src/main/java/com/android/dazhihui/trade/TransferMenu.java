/*
 * One screen handles all five "type" values. initView hides the amount field or the button
 * depending on type. Type 2 sends the balance query at once, while the other types wait for the
 * button. The button's ConfirmDialog leads to onConfirmed, which sends 11116, and onResponse shows
 * the outcome. The static login flags decide whether the menus offer transfer at all.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.EditText;

import com.android.dazhihui.ConfirmDialog;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.ResponsePacket;
import com.android.dazhihui.trade.codec.ResultTable;
import com.android.dazhihui.trade.codec.TradeHelper;
import com.android.dazhihui.widget.CustomTitle;
import com.norvabex.dzh.R;

/**
 * 银证转账: extra "type" 0 银行转证券, 1 证券转银行: 输入金额, 确认后转账 (11116); 2 银行余额 (11120);
 * 3 资金归集 (同名资金账号的资金转入本账号, 不填金额), 4 资金调拨 (本账号的金额转入同名的另一资金账号): 也是 11116, 标题取 mark_name.
 */
public class TransferMenu extends WindowsManager {
    /** 登录应答 1563 为 1: 普通交易可做银证转账 */
    public static boolean flag1563;
    /** 登录应答 1562 为 0 时不可转账, 其余为 1 */
    public static int flag1562;
    /** 登录应答 1570 */
    public static String field1570;
    int type;
    EditText amountEdit;

    /** 普通交易菜单是否显示银证转账 */
    public static boolean isAvailable() {
        return flag1563;
    }

    /** 融资融券菜单是否显示银证转账 */
    public static boolean hasBankTransfer() {
        return flag1562 != 0;
    }

    @Override
    public final void initView() {
        // A missing extra defaults to type 0, bank to securities.
        type = getIntent().getIntExtra("type", 0);
        setContentView(R.layout.transfer_layout);
        ((CustomTitle) findViewById(R.id.mainmenu_upbar)).setTitleText(type == 0 ? "银行转证券" : "证券转银行");
        amountEdit = (EditText) findViewById(R.id.transfer_amount);
        findViewById(R.id.transfer_ok).setOnClickListener(new TransferClickListener(this));
        if (type == 2) {
            ((CustomTitle) findViewById(R.id.mainmenu_upbar)).setTitleText("银行余额");
            amountEdit.setVisibility(View.GONE);
            findViewById(R.id.transfer_ok).setVisibility(View.GONE);
            // The balance query needs no amount and no confirmation, so it is sent while the view
            // is being built.
            ResultTable request = TradeHelper.buildParams("11120");
            sendTradeRequest(request, 0);
        }
        if (type > 2) {
            ((CustomTitle) findViewById(R.id.mainmenu_upbar)).setTitleText(getIntent().getStringExtra("mark_name"));
            // Only type 3 hides the amount, because it sends no amount; type 4 keeps it visible
            // for input.
            amountEdit.setVisibility(type == 3 ? View.GONE : View.VISIBLE);
        }
    }

    /** 转账键: 先确认 */
    final void confirm() {
        // The dialog id is chosen by type. The entry at index 2 is 0 because type 2 hides the
        // button and never reaches here.
        new ConfirmDialog(this, new int[] { 3074, 3075, 0, 3090, 3091 }[type], amountEdit.getText().toString());
    }

    @Override
    public final void onConfirmed() {
        // Field 1026 carries the type itself, so types 0, 1, 3 and 4 are told apart in one 11116
        // request. For type 3 the hidden field normally sends an empty amount.
        ResultTable request = TradeHelper.buildParams("11116").put("1026", String.valueOf(type)).put("1092", amountEdit.getText().toString());
        sendTradeRequest(request, 0);
    }

    @Override
    public final void onResponse(ResponsePacket response) {
        ResultTable result = ResultTable.parse(response.getItems()[0].getPayload());
        // Failures, and types 3 and 4, show the server message. A successful type 2 shows field
        // 1093, as in "银行余额: <1093> 元". Successful types 0 and 1 show "转账成功".
        showMessage(!result.isOk() || type > 2 ? result.getMessage() : type == 2 ? "银行余额: " + result.get("1093") + " 元" : "转账成功");
        // The amount is cleared after every response, including failures.
        amountEdit.setText("");
    }
}
