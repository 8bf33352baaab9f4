/*
 * A suitability-management menu of three entries that opens a risk test, risk information or the
 * customer information screen. openItem is public and static and takes any WindowsManager, so
 * other screens can reuse the same dispatch, while the static mode decides how the risk
 * information entry behaves. initWindow numbers the labels and shows them in a plain list with an
 * item listener built around this instance.
 */
package com.android.dazhihui.trade;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.dazhihui.WarnActivity;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.ResponsePacket;
import com.android.dazhihui.widget.CustomTitle;
import com.norvabex.dzh.R;

/**
 * 适当性管理菜单
 */
public class AppropriatenessMenu extends WindowsManager {

    // 0：在交易菜单中显示风险信息菜单；1：打开风险信息界面
    public static int mode = 1;

    private CustomTitle titleBar;

    // 主菜单的列表项
    private String[] menuItems = { "风险承受能力测评", "风险信息查询", "客户信息查询修改" };

    public static void openItem(WindowsManager m, String content) {
        if (content.equals("风险承受能力测评")) {
            Bundle bundle = new Bundle();
            Intent intent = new Intent();
            bundle.putInt("type", WarnActivity.TYPE_RISK_TEST);// 风险等级测评
            intent.putExtras(bundle);
            intent.setClass(m, WarnActivity.class);
            m.startActivity(intent);
        } else if (content.equals("风险信息查询")) {
            // In mode 0 the call takes effect only when the caller is a TradeMenu; from any other
            // screen nothing happens.
            if (AppropriatenessMenu.mode == 0) {
                if (m instanceof TradeMenu) {
                    ((TradeMenu) m).showRiskInfo();
                }
            } else if (AppropriatenessMenu.mode == 1) {
                RiskInformation.open(m, content);
            }
        } else if (content.equals("客户信息查询修改")) {
            m.openWindow(CustomerInformation.class);
        }

    }

    @Override
    public final void initWindow() {
        // 功能号
        this.screenId = 3051;

        // 设置主菜单界面；
        setContentView(R.layout.trademenu_layout);
        // 与标题栏
        this.titleBar = ((CustomTitle) findViewById(R.id.mainmenu_upbar));
        titleBar.setTitleText("适当性管理");

        // 初始化ListView控件，并设置适配器
        ListView v = (ListView) findViewById(R.id.TradeMenu_ListView);
        // Rewrites the array in place, so the first label becomes "1.风险承受能力测评".
        for (int i = 0; i < menuItems.length; i++) {
            menuItems[i] = (i + 1) + "." + menuItems[i];
        }
        v.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, menuItems));
        v.setOnItemClickListener(new AppropriatenessItemClickListener(this));
        // A cache color hint of 0 makes it transparent, so the list shows the layout background
        // while scrolling.
        v.setCacheColorHint(0);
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
