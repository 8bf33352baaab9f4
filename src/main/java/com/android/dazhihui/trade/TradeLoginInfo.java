/*
 * Shows a one-time login notice listing the last login time, place and IP. showLoginInfo parses
 * these from the stored login response text and opens the screen; initView then marks it as shown,
 * so later calls return early. requestLoginInfo sends a request tagged 2, and onResponse shows
 * field 1208 from a successful tag-2 reply. reconnectPending becomes timeoutFlag on pause, and the
 * next onScreenStart shows a timeout toast once.
 */
package com.android.dazhihui.trade;

import android.view.Gravity;
import android.view.Menu;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.RequestPacket;
import com.android.dazhihui.net.ResponsePacket;
import com.android.dazhihui.trade.codec.PacketFrame;
import com.android.dazhihui.trade.codec.ResultTable;
import com.android.dazhihui.trade.codec.TradeHelper;
import com.android.dazhihui.util.AppUtils;
import com.android.dazhihui.widget.CustomTitle;
import com.norvabex.dzh.R;

public class TradeLoginInfo extends WindowsManager {
    private ListView listView;
    private Button confirmButton;
    private CustomTitle titleBar;
    private boolean reconnectPending;
    private boolean timeoutFlag;
    /**
     * True once this screen has been created. It stays true while the class stays loaded, since
     * nothing shown here clears it.
     */
    public static boolean loginInfoShown = false;
    public static String[][] loginInfoRows = null;
    public static String loginInfo;

    /** 交易菜单打开时: 登录后第一次则按登录应答列出上次登录的情况, 显示登录提示 */
    public static void showLoginInfo() {
        // Returns without doing anything when the notice was already shown or no login text is
        // stored.
        if (loginInfoShown || loginInfo == null) {
            return;
        }
        // Rows 0 to 2 hold the values of keys 9027, 9028 and 9029 from row 0 of the parsed login
        // text, each paired with its label.
        ResultTable login = ResultTable.parseText(loginInfo);
        loginInfoRows = new String[][] { { "上次登录时间", login.getValue(0, "9027") }, { "上次登录地点", login.getValue(0, "9028") },
                { "上次登录IP", login.getValue(0, "9029") } };
        // Opens the screen through the shared WindowsManager instance; initView picks up the
        // static rows.
        WindowsManager.getInstance().openScreen(TradeLoginInfo.class);
    }

    public final void requestLoginInfo() {
        // Reads FundMenu.riskValue1322, which RiskInformation.handleResult fills from row 0 of its
        // result, and sends the converted value as field 1322.
        String loginFlag = AppUtils.convert(FundMenu.riskValue1322);
        ResultTable request = TradeHelper.buildParams("12362").putTradeField("1322", loginFlag);
        PacketFrame[] frames = { new PacketFrame(request.toBytes()) };
        // Tag 2 is the value onResponse tests before showing field 1208.
        sendTaggedRequest(new RequestPacket(frames, 21000, screenId), 2);
    }

    @Override
    public final void initView() {
        // Set when the screen is actually built, so a showLoginInfo call made before that still
        // proceeds.
        loginInfoShown = true;
        setContentView(R.layout.tradelogininfo_layout);
        titleBar = (CustomTitle) findViewById(R.id.mainmenu_upbar);
        titleBar.setTitleText("登录提示");
        listView = (ListView) findViewById(R.id.list_view);
        TradeInfoAdapter infoAdapter = new TradeInfoAdapter(this, this, loginInfoRows);
        listView.setAdapter(infoAdapter);
        confirmButton = (Button) findViewById(R.id.btn1);
        confirmButton.setOnClickListener(new FinishClickListener(this));
    }

    @Override
    public final void onOptionSelected(int item) {
    }

    @Override
    public final void onMenuCreated(Menu menu) {
    }

    @Override
    public final void onResponse(ResponsePacket response) {
        PacketFrame[] frames = response.getItems();
        // Responses tagged -1369 are ignored entirely.
        if (response.getTag() != -1369) {
            if (frames == null) {
                Toast toast = Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                // Only the first frame is parsed. A failed result shows its error message whatever
                // the tag.
                ResultTable rs = ResultTable.parse(frames[0].getData());
                if (!rs.isSuccess()) {
                    showError(rs.getMessage());
                } else if (response.getTag() == 2) {
                    showMessage(rs.getRowField(0, "1208"));
                }
            }
        }
    }

    @Override
    public final void onScreenStart() {
        // Shows the toast once and clears the flag, so a later start shows nothing.
        if (timeoutFlag) {
            Toast toast = Toast.makeText(this, "  网络连接超时请重试......", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            timeoutFlag = false;
        }
    }

    @Override
    public final void onScreenResume() {
    }

    @Override
    public final void onScreenPause() {
        // The pending state becomes timeoutFlag, which the next onScreenStart turns into the
        // toast.
        if (reconnectPending) {
            timeoutFlag = true;
            reconnectPending = false;
        }
    }
}
