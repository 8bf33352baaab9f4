/*
 * A menu screen that lists six repurchase queries and routes a tapped entry to the matching query
 * screen. initWindow fills the list from menuItems and registers an item listener built around
 * this instance; openItem then picks a screen by comparing the entry text.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.Menu;
import android.widget.ListView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.MenuListAdapter;
import com.android.dazhihui.net.ResponsePacket;
import com.android.dazhihui.trade.f.AgreedRepurchaseQuirys;
import com.android.dazhihui.trade.business.RepurchaseQuery;
import com.android.dazhihui.widget.CustomTitle;
import com.norvabex.dzh.R;

/**
 * 约定回购的菜单
 */
public class AgreedRepurchaseMenu extends WindowsManager {

    private CustomTitle titleBar;

    // 主菜单的列表项
    private String[] menuItems = { "标的证券查询", "品种信息查询", "待购回合约查询", "购回合约查询",
            "延期合约查询", "场外结算合约查询" };

    // 根据选中的菜单项打开对应的查询界面
    static void openItem(AgreedRepurchaseMenu menu, String content) {
        if (content.equals("标的证券查询")) {
            Bundle bundle = new Bundle();
            bundle.putInt("mark_id", 12388);
            bundle.putString("mark_name", content);
            menu.openWindow(AgreedRepurchaseQuirys.class, bundle);
        } else if (content.equals("品种信息查询")) {
            RepurchaseQuery.open(menu, 12390, content);
        } else if (content.equals("待购回合约查询")) {
            RepurchaseQuery.open(menu, 12394, content);
        } else if (content.equals("购回合约查询")) {
            RepurchaseQuery.open(menu, 12396, content);
        } else if (content.equals("延期合约查询")) {
            RepurchaseQuery.open(menu, 12398, content);
        } else if (content.equals("场外结算合约查询")) {
            RepurchaseQuery.open(menu, 12400, content);
        }
    }

    @Override
    public final void initWindow() {
        // 设置主界面
        setContentView(R.layout.trade_menu);
        // 标题栏
        this.titleBar = ((CustomTitle) findViewById(R.id.mainmenu_upbar));
        this.titleBar.setTitleText("约定购回");
        // 初始化ListView控件，并设置适配器
        ListView v = (ListView) findViewById(R.id.TradeMenu_ListView);
        v.setAdapter(new MenuListAdapter(this, this.menuItems));
        v.setOnItemClickListener(new AgreedMenuItemListener(this));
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
