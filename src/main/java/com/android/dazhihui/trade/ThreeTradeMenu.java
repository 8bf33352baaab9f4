/*
 * Shows a numbered list of seven quotation-transfer actions and hands clicks to
 * ThreeTradeItemClickListener. The back key closes the screen directly.
 */
package com.android.dazhihui.trade;

import android.view.KeyEvent;
import android.view.Menu;
import android.widget.ListView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.MenuListAdapter;
import com.android.dazhihui.net.ResponsePacket;
import com.android.dazhihui.widget.CustomTitle;
import com.norvabex.dzh.R;

public class ThreeTradeMenu extends WindowsManager {
    private String[] menuItems;
    private CustomTitle titleBar;
    
    public ThreeTradeMenu() {
        // The plain names are set in the constructor; initView then adds numbers to these same
        // entries.
        menuItems = new String[] { "意向买入", "意向卖出", "定价买入","定价卖出", "成交确认买入", "成交确认卖出", "意向行情查询" };
    }

    @Override
    public final void initView() {
        screenId = 3130;
        setContentView(R.layout.trademenu_layout);
        ListView listView = (ListView) findViewById(R.id.TradeMenu_ListView);
        titleBar = (CustomTitle) findViewById(R.id.mainmenu_upbar);
        titleBar.setTitleText("报价转让");
        // The array is rewritten in place with 1-based numbers, so entry 0 becomes "1.意向买入". The
        // adapter therefore shows the numbered text.
        for (int i = 0; i < menuItems.length; i++) {
            menuItems[i] = new StringBuilder(String.valueOf(i + 1)).append(".").append(menuItems[i])
                    .toString();
        }
        listView.setAdapter(new MenuListAdapter(this, menuItems));
        listView.setOnItemClickListener(new ThreeTradeItemClickListener(this));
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes this activity right away.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        // Returns false for every key, so the event is reported as unhandled. No key reaches
        // super.onKeyDown.
        return false;
    }
}
