/*
 * A password re-check screen: it shows the logged-in account with its middle masked, compares the
 * typed password with the one kept from login, and on a match opens the next editor for a result.
 * The confirm listener is built around this instance, and the static verifyPassword reads the
 * package-visible clientPass field, so the check needs initWindow to have run first. When the
 * opened screen returns with result 256 or 257, this screen closes too.
 */
package com.android.dazhihui.trade;

import android.content.Intent;
import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.ResponsePacket;
import com.android.dazhihui.trade.codec.TradeHelper;
import com.android.dazhihui.widget.CustomTitle;
import com.norvabex.dzh.R;

public class AccountVerify extends WindowsManager {
    EditText clientPass;

    private CustomTitle titleBar;

    private EditText clientName;

    private Button confirmButton;

    // 校验输入的密码，正确时打开下一界面，否则提示错误
    static void verifyPassword(AccountVerify verify) {
        // The check is done on the device by exact string comparison with the password stored at
        // login; no request goes to the server.
        if (verify.clientPass.getText().toString().equals(TradeLogin.loginPassword)) {
            verify.startActivityForResult(new Intent(verify, EarmarkedEitor.class), 4096);
        } else {
            verify.showMessage("客户号或者密码错误！");
        }
    }

    // 初始化界面
    @Override
    public final void initWindow() {
        setContentView(R.layout.trade_account_verify);
        this.titleBar = ((CustomTitle) findViewById(R.id.mainmenu_upbar));
        this.titleBar.setTitleText("账号密码验证");
        this.clientName = ((EditText) findViewById(R.id.client_name));
        this.clientPass = ((EditText) findViewById(R.id.client_pass));
        this.clientPass.requestFocus();
        this.confirmButton = ((Button) findViewById(R.id.confirm));
        this.confirmButton.setOnClickListener(new ConfirmClickListener(this));
        // 客户名称
        this.clientName.setText(TradeHelper.maskMiddle(TradeLogin.loginAccount));
    }

    @Override
    public final void refreshWindow() {
    }

    @Override
    public final void onAction(int id) {
    }

    @Override
    public final void handleResponse(ResponsePacket response) {
    }

    @Override
    public final void setupMenu(Menu menu) {
    }

    @Override
    public final void releaseWindow() {
    }

    @Override
    public final void clearWindow() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        // Only request code 4096 is handled, matching the launch in verifyPassword; any other
        // result code leaves this screen open.
        case 4096:
            if (resultCode == 257) {
                finish();
            } else if (resultCode == 256) {
                finish();
            }
            break;
        }
    }

}
