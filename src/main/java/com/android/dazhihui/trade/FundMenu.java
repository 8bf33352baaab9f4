/*
 * Open-fund trading menu. Its static fields hold risk data that other screens fill in and read.
 * initLayout lists the nine entries from menuItems. Once per login session token, it raises the
 * fund risk prompt. openItem maps a row index to a screen: the first three rows open an entrust
 * form, the next four open a query with a fixed mark id and flags, and the last two open the fund
 * company list and the risk evaluation.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.widget.ListView;

import com.android.dazhihui.ProtectionActivity;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.MenuListAdapter;
import com.android.dazhihui.trade.f.FundCompanyTable;
import com.android.dazhihui.trade.f.FundEntrust;
import com.android.dazhihui.trade.f.FundRiskEvaluation2;
import com.android.dazhihui.trade.f.TianFuFundQuirys;
import com.android.dazhihui.widget.CustomTitle;
import com.norvabex.dzh.R;

/** 开放式基金菜单: 认购, 申购, 赎回, 撤单, 委托和份额查询, 基金公司, 风险测评. 每次登录后第一次打开时先提示基金风险 (ProtectionActivity 43). */
public class FundMenu extends WindowsManager {
    // 登录应答中的风险评测信息
    public static String field1336;
    public static String field1322;
    public static String field1393;
    public static String field1580;
    public static String field1337;

    // 交易菜单查询到的风险等级
    public static String riskLevelName;
    public static String riskLevelNo;
    public static String riskAssessType;
    public static String riskExpireDate;
    public static String riskCheckFlag;
    public static String riskNotes;

    // 适当性管理查询到的风险信息
    public static String riskValue1336;
    public static String riskValue1322;
    public static String riskValue1580;
    public static String riskValue1337;

    /** 已提示过基金风险的会话 */
    private static String noticeSession;
    /**
     * Row order matters: openItem keys every branch on an index into this array.
     */
    static final String[] menuItems = { "基金认购", "基金申购", "基金赎回", "基金撤单", "当日委托", "历史委托", "基金份额", "基金公司", "风险测评" };

    @Override
    public final void initLayout() {
        screenId = 3060;
        setContentView(R.layout.trademenu_layout);
        ((CustomTitle) findViewById(R.id.mainmenu_upbar)).setTitleText("开放基金");
        ListView list = (ListView) findViewById(R.id.TradeMenu_ListView);
        list.setAdapter(new MenuListAdapter(this, menuItems));
        list.setOnItemClickListener(new FundMenuItemClickListener(this));
        // A null token, meaning not logged in, shows no prompt and leaves noticeSession unchanged.
        if (TradeLogin.sessionToken != null && !TradeLogin.sessionToken.equals(noticeSession)) {
            noticeSession = TradeLogin.sessionToken;
            ProtectionActivity.show(this, 43);
        }
    }

    /** 打开第 item 项 */
    final void openItem(int item) {
        String name = menuItems[item];
        if (item < 3) {
            // Rows 0 to 2 choose "5", "10" or "11" by the same index; for example, row 1 ("基金申购")
            // passes "10".
            FundEntrust.open(this, FundEntrust.class, "OF", new String[] { "5", "10", "11" }[item], name);
        } else if (item < 7) {
            Bundle bundle = new Bundle();
            // Indexed by item-3: row 3 gives 11909, row 4 gives 11909, row 5 gives 11913, and row
            // 6 gives 11907.
            bundle.putInt("mark_id", new int[] { 11909, 11909, 11913, 11907 }[item - 3]);
            bundle.putString("mark_name", name);
            // Only row 3 marks the query as a cancel screen, and only row 5 marks it as history.
            bundle.putBoolean("mark_Cancel", item == 3);
            bundle.putBoolean("mark_history", item == 5);
            openScreen(TianFuFundQuirys.class, bundle);
        } else {
            // Row 7 opens the fund company list, and row 8 opens risk evaluation. An index past 8
            // throws at menuItems[item] before this point.
            openScreen(item == 7 ? FundCompanyTable.class : FundRiskEvaluation2.class);
        }
    }
}
