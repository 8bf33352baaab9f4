/*
 * Shows the security details and the previous login details held in static fields, each in its own
 * EditText. The values are read once, when the view is built; the edit button's listener gets this
 * screen. On restart only the earmarked text is reloaded. The screen callbacks from WindowsManager
 * are left empty.
 */
package com.android.dazhihui.trade;

import android.content.Intent;
import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.ResponsePacket;
import com.android.dazhihui.widget.CustomTitle;
import com.norvabex.dzh.R;

public class Security extends WindowsManager {
    private EditText earmarkedEdit;
    private EditText nameEdit;
    private EditText timeEdit;
    private EditText localEdit;
    private EditText ipEdit;
    private EditText macEdit;
    private Button  editButton;
    private CustomTitle titleBar;
    /**
     * The content for the earmarked field, shared across screens. initView and onRestart read it,
     * and code outside this class writes it.
     */
    public static String earmarkedContent;
    public static String accountName;
    public static String loginTime;
    public static String localAddress;
    public static String ipAddress;
    public static String macAddress;
    public static boolean isVerified;
    public static int verifyState;

    public static void noop() {
    }

    /**
     * Starts AccountVerify with request code 4096, so its result comes back through
     * onActivityResult with that code.
     */
    void openAccountVerify() {
        startActivityForResult(new Intent(this, AccountVerify.class), 4096);
    }

    @Override
    public final void initView() {
        setContentView(R.layout.trade_security);
        titleBar = (CustomTitle) findViewById(R.id.mainmenu_upbar);
        titleBar.setTitleText("安全信息及设置");
        earmarkedEdit = (EditText) findViewById(R.id.earmarked_content);
        nameEdit = (EditText) findViewById(R.id.before_name);
        timeEdit = (EditText) findViewById(R.id.before_time);
        localEdit = (EditText) findViewById(R.id.before_local);
        ipEdit = (EditText) findViewById(R.id.before_ip);
        macEdit = (EditText) findViewById(R.id.before_mac);
        editButton = (Button) findViewById(R.id.edit_earmarked);
        // When a static is still null, TextView.setText shows an empty field.
        earmarkedEdit.setText(earmarkedContent);
        nameEdit.setText(accountName);
        timeEdit.setText(loginTime);
        localEdit.setText(localAddress);
        ipEdit.setText(ipAddress);
        macEdit.setText(macAddress);
        // The listener gets this activity, so it can reach the instance methods such as
        // openAccountVerify.
        editButton.setOnClickListener(new SecurityClickListener(this));
    }

    @Override
    public final void onOptionSelected(int item) {
    }

    @Override
    public final void onMenuCreated(Menu menu) {
    }

    @Override
    public final void onResponse(ResponsePacket response) {
    }

    @Override
    public final void onScreenStart() {
    }

    @Override
    public final void onScreenResume() {
    }

    @Override
    public final void onScreenPause() {
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only the earmarked text is refreshed. This way a value changed while another activity
        // was on top appears on return, while the login fields keep the values they had at
        // initView.
        earmarkedEdit.setText(earmarkedContent);
    }
}
