/*
 * Walks the main menu grid, the title bar and the bottom task bar as a new user, checking which
 * screen each button opens and the one intent extra it carries. Each check clicks a labelled
 * button, follows to the started screen and compares that extra by its string form. Locked buttons
 * must instead show the register prompt, and some buttons must start nothing at all. Logging in
 * part way through a test unlocks entries that showed the prompt before.
 */
package com.norvabex.dzh;

import static com.norvabex.dzh.Driver.*;
import static com.norvabex.dzh.TradeLoginTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.widget.GridView;

import com.android.dazhihui.WarnActivity;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.TradeLoginInfo;
import com.android.dazhihui.trade.TradeMenu;
import com.android.dazhihui.trade.f.HoldQuiry;
import com.android.dazhihui.view.*;
import com.android.dazhihui.widget.TaskBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J2: 新用户走一遍主菜单九宫格, 标题栏按钮和底部工具栏的各个图标. */
@RunWith(RobolectricTestRunner.class)
public class WalkTest extends AppTest {
    /** 点 from 上 bar (标题栏或工具栏) 里写着 label 的按钮, 到 screen; key 非空时它的 extra key 是 value */
    static <T extends Activity> T go(Activity from, int bar, String label, Class<T> screen, String key, Object value) {
        click(from.findViewById(bar), label);
        return extra(follow(from, screen), label, key, value);
    }

    static <T extends Activity> T extra(T to, String label, Object key, Object value) {
        if (key != null) {
            // Both sides go through String.valueOf, so an Integer expectation matches any extra
            // with the same text, and an absent key reads as "null". The label is the failure
            // message.
            assertEquals(label, String.valueOf(value), String.valueOf(to.getIntent().getExtras().get((String) key)));
        }
        return to;
    }

    static <T extends Activity> T bar(Activity from, String label, Class<T> screen, int screenId) {
        // A screenId of 0 means the target carries no screenId to check.
        return go(from, R.id.mainmenu_btnbar, label, screen, screenId == 0 ? null : "screenId", screenId);
    }

    static void assertNothingStarted(Activity screen) {
        // Idling first lets any pending start happen, so a null next started activity means the
        // click started nothing.
        idle();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** 锁着的功能: 注册提示 */
    static void assertRegisterPrompt(Activity from) {
        // A locked function opens a warning screen whose dialog asks the user to register, and the
        // negative button dismisses it.
        follow(from, WarnActivity.class);
        assertTrue(showing("此功能需要注册后才能使用"));
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
    }

    @Test
    public void everyGridItemOpensItsScreen() throws Exception {
        MainMenuScreen menu = restart();
        GridView grid = (GridView) menu.findViewById(R.id.mainmenu_grid);
        // Rows follow grid order from position 0. Each gives the cell label, the screen it opens,
        // and the extra key and value expected, or null when no extra is checked.
        Object[][] walk = { { "我的自选", StockMineListScreen.class, null, null },
                { "涨跌排行", CashRankingScreen.class, "screenId", 20000 }, { "大盘指数", StockListScreen.class, "screenId", 1200 },
                { "委托交易", TradeLogin.class, "login_state", 0 }, { "融资融券", TradeLogin.class, "login_state", 1 },
                { "最新浏览", StockListScreen.class, "screenId", 1110 }, { "板块监测", StockRegionListScreen.class, "screenId", 4500 },
                { "阶段统计", WarnActivity.class, null, null }, { "全球市场", SubMenuScreen.class, "screenId", 1002 },
                { "精品资讯", BrowserScreen.class, "nexturl", "http://news.example/wap/news/news/qs/index.html" },
                { "关注度", BrowserScreen.class, "nexturl", "http://quotes.example/market/index/t/1/qs/1" } };
        for (int i = 0; i < walk.length; i++) {
            // A grid cell's text reads as its label followed by "|".
            assertEquals(walk[i][0] + "|", row(grid, i));
            tap(grid, i);
            // 阶段统计 is locked for a new user, so it shows the register prompt instead of a screen.
            if (walk[i][1] == WarnActivity.class) {
                assertRegisterPrompt(menu);
                continue;
            }
            extra(follow(menu, (Class<? extends Activity>) walk[i][1]), (String) walk[i][0], walk[i][2], walk[i][3]);
        }
        // The twelfth cell opens a dialog titled 系统设定 rather than a screen.
        tap(grid, 11);
        assertEquals("系统设定", shadowOf(dialog()).getTitle());

        // After login with flag 1 << 4, the same cell 7 opens PartstaticScreen.
        login(menu, server, "13800138000", 1 << 4);
        tap(grid, 7);
        follow(menu, PartstaticScreen.class);
    }

    @Test
    public void titleBarButtons() throws Exception {
        MainMenuScreen menu = restart();
        // Register and login both open RegisterScreen, told apart by screenId 504 and 502. On that
        // screen 登录 starts nothing further, while 搜索 on the search screen closes it.
        go(menu, R.id.mainmenu_upbar, "注册", RegisterScreen.class, "screenId", 504);
        RegisterScreen login = go(menu, R.id.mainmenu_upbar, "登录", RegisterScreen.class, "screenId", 502);
        click(login.findViewById(R.id.mainmenu_upbar), "登录");
        assertNothingStarted(login);
        SearchStockScreen search = go(menu, R.id.mainmenu_upbar, "搜索", SearchStockScreen.class, null, null);
        click(search.findViewById(R.id.mainmenu_upbar), "搜索");
        assertTrue(search.isFinishing());
        // The index list's title bar offers the same 搜索 and 注册 buttons.
        tap((GridView) menu.findViewById(R.id.mainmenu_grid), 2);
        StockListScreen list = follow(menu, StockListScreen.class);
        go(list, R.id.mainmenu_upbar, "搜索", SearchStockScreen.class, null, null);
        go(list, R.id.mainmenu_upbar, "注册", RegisterScreen.class, "screenId", 504);
    }

    @Test
    public void taskBarIconsOnTheScreensThatShowThem() throws Exception {
        MainMenuScreen menu = restart();
        GridView grid = (GridView) menu.findViewById(R.id.mainmenu_grid);
        StockMineListScreen mine = bar(menu, "自选", StockMineListScreen.class, 0);
        // 首页 on the main menu itself starts nothing, and the grid keeps its 12 cells.
        click(menu.findViewById(R.id.mainmenu_btnbar), "首页");
        assertNothingStarted(menu);
        assertEquals(12, grid.getAdapter().getCount());
        // 退出 goes through a warning screen of type 34 that asks to confirm leaving, and the
        // negative button cancels it.
        go(menu, R.id.mainmenu_btnbar, "退出", WarnActivity.class, "type", 34);
        assertTrue(showing("确定退出大智慧吗"));
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);

        // Each list screen passes its own type to column settings: 2 from 我的自选, 0 from the
        // ranking, and 1 from the index.
        go(mine, R.id.mainmenu_btnbar, "栏目设置", HotKeySettingScreen.class, "type", 2);
        CashRankingScreen ranking = bar(mine, "排行", CashRankingScreen.class, 4013);
        go(ranking, R.id.mainmenu_btnbar, "栏目设置", HotKeySettingScreen.class, "type", 0);
        // Moving from the ranking to the index finishes the ranking. 首页 from the index later
        // finishes both the index and 我的自选.
        StockListScreen index = bar(ranking, "大盘", StockListScreen.class, 1200);
        assertTrue(ranking.isFinishing());
        go(index, R.id.mainmenu_btnbar, "栏目设置", HotKeySettingScreen.class, "type", 1);
        bar(index, "排行", CashRankingScreen.class, 4013);
        click(index.findViewById(R.id.mainmenu_btnbar), "首页");
        assertTrue(index.isFinishing() && mine.isFinishing());

        tap(grid, 8);
        SubMenuScreen sub = follow(menu, SubMenuScreen.class);
        // Fund kinds switch in place, changing screenId on the same FundListScreen. Bond kinds
        // instead open a new BondScreen and finish the old one, in both directions.
        MarketsTest.pick(sub, 4);
        FundListScreen funds = follow(sub, FundListScreen.class);
        click(funds.findViewById(R.id.mainmenu_btnbar), "货币基金");
        assertEquals(2602, funds.screenId);
        click(funds.findViewById(R.id.mainmenu_btnbar), "开放基金");
        assertEquals(2601, funds.screenId);
        MarketsTest.pick(sub, 5);
        BondScreen bonds = follow(sub, BondScreen.class);
        BondScreen convertible = bar(bonds, "可转债", BondScreen.class, 20023);
        assertTrue(bonds.isFinishing());
        bar(convertible, "债券", BondScreen.class, 20013);
        assertTrue(convertible.isFinishing());

        tap(grid, 10);
        BrowserScreen browser = follow(menu, BrowserScreen.class);
        // 首页 in the browser reloads its starting news page.
        click(browser.findViewById(R.id.mainmenu_btnbar), "首页");
        assertEquals("http://news.example/wap/news/news/qs/index.html",
                shadowOf((WebView) browser.findViewById(R.id.browser_web)).getLastLoadedUrl());
        go(browser, R.id.mainmenu_btnbar, "退出", WarnActivity.class, "type", 34);

        // 3 资金股份, 4 浏览器, 7 全球: 没有界面放出这三个图标, 放到大盘指数的工具栏上点
        tap(grid, 2);
        // Icons 3, 4 and 7 are set directly on the index task bar. 3 leads to trade login and 4 to
        // the browser. 7 shows the register prompt until login with flag 1 << 0, after which it
        // opens WorldMarketScreen.
        index = follow(menu, StockListScreen.class);
        TaskBar taskBar = (TaskBar) index.findViewById(R.id.mainmenu_btnbar);
        taskBar.setLeftIcon(3);
        go(index, R.id.mainmenu_btnbar, "资金股份", TradeLogin.class, "login_state", 0);
        taskBar.setLeftIcon(4);
        bar(index, "浏览器", BrowserScreen.class, 0);
        taskBar.setLeftIcon(7);
        click(taskBar, "全球");
        assertRegisterPrompt(index);
        login(menu, server, "13800138001", 1 << 0);
        bar(index, "全球", WorldMarketScreen.class, 5001);
    }

    @Test
    public void aTradeUserGoesStraightToTheMenuHoldingsAndRefresh() throws Exception {
        MainMenuScreen menu = restart();
        // A user logged in to trading goes from cell 3 straight to the trade menu. Cell 4 asks
        // whether to leave ordinary trading for margin, and here the answer is no.
        TradeLogin login = chooseBranch(register(menu, server, "13700000016"));
        logIn(login, "10001", "111111", true);
        waitFor(login::isFinishing);
        follow(follow(login, TradeMenu.class), TradeLoginInfo.class);
        GridView grid = (GridView) menu.findViewById(R.id.mainmenu_grid);
        tap(grid, 3);
        follow(menu, TradeMenu.class);
        tap(grid, 4);
        assertTrue(showing("您已登录普通交易, 是否退出并登录融资融券?"));
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);

        tap(grid, 2);
        StockListScreen index = follow(menu, StockListScreen.class);
        ((TaskBar) index.findViewById(R.id.mainmenu_btnbar)).setLeftIcon(3);
        // While logged in, 资金股份 opens the holdings list directly with mark_id 11147, and its 刷新
        // button starts no new screen.
        HoldQuiry hold = go(index, R.id.mainmenu_btnbar, "资金股份", HoldQuiry.class, "mark_id", 11147);
        click(hold.findViewById(R.id.mainmenu_upbar), "刷新");
        assertNothingStarted(hold);

        tap(grid, 4);
        // Accepting the switch opens trade login with login_state 1, and 首页 there finishes it.
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        TradeLogin margin = extra(follow(menu, TradeLogin.class), "融资融券", "login_state", 1);
        click(margin.findViewById(R.id.mainmenu_btnbar), "首页");
        assertTrue(margin.isFinishing());
    }
}
