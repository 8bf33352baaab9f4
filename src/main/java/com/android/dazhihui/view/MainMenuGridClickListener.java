/*
 * Dispatches taps on the main menu grid by the text of the tapped cell's label rather than by its
 * position, opening the matching screen with a screenId or URL extra, and calls
 * AppState.dataProvider.update after the tap. The two trading entries choose between going
 * straight to a menu, asking to switch login type, or opening TradeLogin, based on login status
 * and TradeLogin.loginTypeIndex.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.dazhihui.AppState;
import com.android.dazhihui.trade.MarginMenu;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.TradeMenu;
import com.android.dazhihui.trade.codec.TradeHelper;
import com.android.dazhihui.util.AppUtils;
import com.norvabex.dzh.R;

final class MainMenuGridClickListener implements AdapterView.OnItemClickListener {
    private final MainMenuScreen screen;

    MainMenuGridClickListener(MainMenuScreen mainMenuScreen) {
        this.screen = mainMenuScreen;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle;
        // Because matching uses the label text, reordering the grid does not change behaviour, but
        // changing a label string does.
        String label = ((TextView) view.findViewById(R.id.gridview_ele_tx)).getText().toString();
        if (label.equals("我的自选")) {
            screen.showScreen(StockMineListScreen.class);
        } else if (label.equals("涨跌排行")) {
            bundle = new Bundle();
            bundle.putInt("screenId", 20000);
            screen.showScreenWithExtras(CashRankingScreen.class, bundle);
        } else if (label.equals("委托交易")) {
            // Logged in with type 0 opens TradeMenu; logged in with another type, or logged out
            // with type 1 remembered, calls promptTradeSwitch(0); otherwise TradeLogin opens with
            // login_state 0.
            if (TradeHelper.isLoggedIn()) {
                if (TradeLogin.loginTypeIndex == 0) {
                    screen.showScreen(TradeMenu.class);
                } else {
                    screen.promptTradeSwitch(0);
                }
            } else if (TradeLogin.loginTypeIndex == 1) {
                screen.promptTradeSwitch(0);
            } else {
                bundle = new Bundle();
                bundle.putInt("login_state", 0);
                screen.showScreenWithExtras(TradeLogin.class, bundle);
            }
        } else if (label.equals("大盘指数")) {
            bundle = new Bundle();
            bundle.putInt("screenId", 1200);
            screen.showScreenWithExtras(StockListScreen.class, bundle);
        } else if (label.equals("最新浏览")) {
            bundle = new Bundle();
            bundle.putInt("screenId", 1110);
            screen.showScreenWithExtras(StockListScreen.class, bundle);
        } else if (label.equals("融资融券")) {
            // Same as the trade branch with the roles swapped: logged in with type 1 opens
            // MarginMenu, logged in with another type or logged out with type 0 calls
            // promptTradeSwitch(1), and anything else opens TradeLogin with login_state 1.
            if (TradeHelper.isLoggedIn()) {
                if (TradeLogin.loginTypeIndex == 1) {
                    screen.showScreen(MarginMenu.class);
                } else {
                    screen.promptTradeSwitch(1);
                }
            } else if (TradeLogin.loginTypeIndex == 0) {
                screen.promptTradeSwitch(1);
            } else {
                bundle = new Bundle();
                bundle.putInt("login_state", 1);
                screen.showScreenWithExtras(TradeLogin.class, bundle);
            }
        } else if (label.equals("板块监测")) {
            bundle = new Bundle();
            bundle.putInt("screenId", 4500);
            screen.showScreenWithExtras(StockRegionListScreen.class, bundle);
        } else if (label.equals("阶段统计")) {
            // Without permission 4 this returns before the update call at the end, which no other
            // branch does.
            if (!AppUtils.hasPermission(4, screen)) {
                return;
            }
            bundle = new Bundle();
            bundle.putInt("screenId", 4601);
            screen.showScreenWithExtras(PartstaticScreen.class, bundle);
        } else if (label.equals("全球市场")) {
            bundle = new Bundle();
            bundle.putInt("screenId", 1002);
            screen.showScreenWithExtras(SubMenuScreen.class, bundle);
        } else if (label.equals("精品资讯")) {
            AppUtils.openBrowser(screen, null, "http://news.example/wap/news/news/qs/index.html", null);
        } else if (label.equals("关注度")) {
            bundle = new Bundle();
            bundle.putString("nexturl", "http://quotes.example/market/index/t/1/qs/1");
            screen.showScreenWithExtras(BrowserScreen.class, bundle);
        } else if (label.equals("系统设定")) {
            screen.showSystemSettings();
        }
        // Runs for every label, unmatched ones included, except when the permission check above
        // returns early.
        AppState.dataProvider.update();
    }
}
