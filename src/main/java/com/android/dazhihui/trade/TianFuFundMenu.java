/*
 * Shows a five-item money fund menu. TianFuFundItemClickListener receives this screen, and
 * openMenuItem picks the screen to open by the exact item text. Subscribe and redeem open
 * TianFuFundEntrust with direction 0 or 1. The three query items open TianFuFundQuirys with a mark
 * id, the item name as title and an optional flag.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.Menu;
import android.widget.ListView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.MenuListAdapter;
import com.android.dazhihui.net.ResponsePacket;
import com.android.dazhihui.trade.f.TianFuFundEntrust;
import com.android.dazhihui.trade.f.TianFuFundQuirys;
import com.android.dazhihui.widget.CustomTitle;
import com.norvabex.dzh.R;

public class TianFuFundMenu extends WindowsManager {
    private CustomTitle titleBar;
    private String[] menuItems = new String[] { "货币基金申购", "货币基金赎回", "当日委托查询", "历史委托查询", "撤单"};

    /**
     * The text must equal an entry of menuItems exactly; unmatched text does nothing, and null
     * throws NullPointerException.
     */
    void openMenuItem(String item) {
        if (item.equals("货币基金申购")) {
            TianFuFundEntrust.open(this, 0, item);
        } else if (item.equals("货币基金赎回")) {
            TianFuFundEntrust.open(this, 1, item);
        } else if (item.equals("当日委托查询")) {
            // The same-day query and the cancel item both use mark id 12344. Only the mark_Cancel
            // flag in the cancel branch sets them apart.
            Bundle bundle = new Bundle();
            bundle.putInt("mark_id", 12344);
            bundle.putString("mark_name", item);
            startScreen(TianFuFundQuirys.class, bundle);
        } else if (item.equals("历史委托查询")) {
            // The history query uses its own id, 12346, and sets mark_history to true.
            Bundle bundle = new Bundle();
            bundle.putInt("mark_id", 12346);
            bundle.putString("mark_name", item);
            bundle.putBoolean("mark_history", true);
            startScreen(TianFuFundQuirys.class, bundle);
        } else if (item.equals("撤单")) {
            Bundle bundle = new Bundle();
            // The cancel branch reuses the same-day query id and adds mark_Cancel, so
            // TianFuFundQuirys gets the same query with the cancel flag set.
            bundle.putInt("mark_id", 12344);
            bundle.putString("mark_name", item);
            bundle.putBoolean("mark_Cancel", true);
            startScreen(TianFuFundQuirys.class, bundle);
        }
    }

    @Override
    public final void initView() {
        // This screen's id, set before the layout is loaded.
        screenId = 3162;
        setContentView(R.layout.trade_menu);
        ListView listView = (ListView) findViewById(R.id.TradeMenu_ListView);
        titleBar = (CustomTitle) findViewById(R.id.mainmenu_upbar);
        titleBar.setTitleText("货币基金 ");
        listView.setAdapter(new MenuListAdapter(this, menuItems));
        listView.setOnItemClickListener(new TianFuFundItemClickListener(this));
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
}
