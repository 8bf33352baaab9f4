/*
 * A menu screen listing eight cash-account functions and opening the matching screen for the
 * tapped entry. Most entries go through CashBaoQuery.open or CashBaoHandler.open, with a function
 * id and the entry's text as title, while one opens CashAppointment directly. initWindow fills the
 * list from menuItems and registers an item listener built around this instance.
 */
package com.android.dazhihui.trade;

import android.view.Menu;
import android.widget.ListView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.MenuListAdapter;
import com.android.dazhihui.net.ResponsePacket;
import com.android.dazhihui.trade.f.CashAppointment;
import com.android.dazhihui.trade.f.CashBaoHandler;
import com.android.dazhihui.trade.business.CashBaoQuery;
import com.android.dazhihui.widget.CustomTitle;
import com.norvabex.dzh.R;

/**
 * 现金宝的菜单
 */
public class CashBaoMenu extends WindowsManager {

    private CustomTitle titleBar;

    // 主菜单的列表项
    private String[] menuItems = { "电子签名约定书", "集合资产管理计划电子合同", "现金宝解约", "资金保留额度设置",
            "现金宝状态维护", "预约取款", "预约取款查询", "增值计划查询" };

    // 根据选中的菜单项打开对应的功能界面
    static void openItem(CashBaoMenu menu, String content) {
        if (content.equals("电子签名约定书")) {
            CashBaoQuery.open(menu, 12376, content);
        } else if (content.equals("集合资产管理计划电子合同")) {
            CashBaoQuery.open(menu, 12382, content);
        } else if (content.equals("现金宝解约")) {
            // Function 12300 serves two entries. This one passes an extra argument 1, while the
            // plan query at the end calls the three-argument form.
            CashBaoQuery.open(menu, 12300, content, 1);
        } else if (content.equals("资金保留额度设置")) {
            CashBaoHandler.open(menu, 12308, content);
        } else if (content.equals("现金宝状态维护")) {
            CashBaoHandler.open(menu, 12304, content);
        } else if (content.equals("预约取款查询")) {
            // Passes 0 where the termination entry passes 1, and uses a different function id.
            CashBaoQuery.open(menu, 12314, content, 0);
        } else if (content.equals("预约取款")) {
            menu.openWindow(CashAppointment.class);
        } else if (content.equals("增值计划查询")) {
            CashBaoQuery.open(menu, 12300, content);
        }
    }

    @Override
    public final void initWindow() {
        // 设置主界面
        setContentView(R.layout.trade_menu);
        // 标题栏
        this.titleBar = ((CustomTitle) findViewById(R.id.mainmenu_upbar));
        this.titleBar.setTitleText("现金宝");
        // 初始化ListView控件，并设置适配器
        ListView v = (ListView) findViewById(R.id.TradeMenu_ListView);
        v.setAdapter(new MenuListAdapter(this, this.menuItems));
        v.setOnItemClickListener(new CashBaoItemClickListener(this));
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

}
