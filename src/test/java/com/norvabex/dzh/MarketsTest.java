/*
 * Robolectric tests for the other-markets screens and for the stock pond with its warning switch.
 * Screens are reached through main menu grid cells and sub menu items, and a list screen's rows
 * are read once its adapter has data. What opens depends on the rights the stub server grants at
 * login, given as a bit mask such as 1 << 11. Some tests set static AppState fields directly to
 * steer the screens and assert on others.
 */
package com.norvabex.dzh;

import static com.norvabex.dzh.Driver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;

import com.android.dazhihui.AppState;
import com.android.dazhihui.ProtectionActivity;
import com.android.dazhihui.WarnActivity;
import com.android.dazhihui.view.BondScreen;
import com.android.dazhihui.view.FundListScreen;
import com.android.dazhihui.view.FutruesScreen;
import com.android.dazhihui.view.MainMenuScreen;
import com.android.dazhihui.view.ShortCutSettingScreen;
import com.android.dazhihui.view.StockInfoScreen;
import com.android.dazhihui.view.StockListScreen;
import com.android.dazhihui.view.StockPondScreen;
import com.android.dazhihui.view.SubMenuScreen;
import com.android.dazhihui.view.WorldMarketScreen;
import com.android.dazhihui.view2.TrendChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J15 其他市场, J16 股票池和它的预警. */
@RunWith(RobolectricTestRunner.class)
public class MarketsTest extends AppTest {
    /**
     * Waits until the adapter has at least one row, since the rows fill in asynchronously after
     * the screen opens.
     */
    static ListView rows(StockListScreen list) throws Exception {
        ListView rows = (ListView) list.findViewById(R.id.stocklist_list);
        waitFor(() -> rows.getAdapter().getCount() > 0);
        return rows;
    }

    /**
     * Cell 8 of the main menu grid opens the sub menu of other markets.
     */
    static SubMenuScreen globalMarkets(MainMenuScreen menu) {
        tap((GridView) menu.findViewById(R.id.mainmenu_grid), 8);
        return follow(menu, SubMenuScreen.class);
    }

    /**
     * The first ListView found in the sub menu's window is taken as its item list.
     */
    static ListView items(SubMenuScreen sub) {
        return find(sub.getWindow().getDecorView(), ListView.class);
    }

    static void pick(SubMenuScreen sub, int item) {
        tap(items(sub), item);
    }

    @Test
    public void globalMarketsShowComputedRowsAndLockedOnesAskForTheRight() throws Exception {
        MainMenuScreen menu = restart();
        SubMenuScreen sub = globalMarkets(menu);
        // Before login, item 0 leads to the warning screen, while futures (item 1) and bonds (item
        // 5) open. Each row is checked by its first cells as flattened by row.
        pick(sub, 0);
        follow(sub, WarnActivity.class);
        pick(sub, 1);
        assertTrue(row(rows(follow(sub, FutruesScreen.class)), 0).startsWith("沪深300期货|3948.40|"));
        pick(sub, 5);
        BondScreen bonds = follow(sub, BondScreen.class);
        assertTrue(row(rows(bonds), 0).startsWith("16国债19|"));
        // The 可转债 button in the bond screen's bar starts a new BondScreen, which is followed from
        // the old one.
        click(bonds.findViewById(R.id.mainmenu_btnbar), "可转债");
        assertTrue(row(rows(follow(bonds, BondScreen.class)), 0).startsWith("南银转债|"));

        // Rights 1 << 0 | 1 << 1 = 3 make item 0 open the world market screen with 4 rows instead
        // of the warning.
        login(menu, server, "13800138000", 1 << 0 | 1 << 1);
        pick(sub, 0);
        assertEquals(4, rows(follow(sub, WorldMarketScreen.class)).getAdapter().getCount());
        pick(sub, 3);
        WorldMarketScreen forex = follow(sub, WorldMarketScreen.class);
        assertTrue(row(rows(forex), 0).startsWith("美元人民币|7.19|0.00|0.05%|"));
        click(forex.findViewById(R.id.mainmenu_btnbar), "全球");
        assertEquals(4, rows(follow(forex, WorldMarketScreen.class)).getAdapter().getCount());
    }

    @Test
    public void aFundsNavHistoryIsDrawn() throws Exception {
        SubMenuScreen sub = globalMarkets(restart());
        pick(sub, 4);
        FundListScreen funds = follow(sub, FundListScreen.class);
        ListView rows = rows(funds);
        assertTrue(row(rows, 0).startsWith("易方达消费行业|3.54|"));
        tap(rows, 0);
        // The chart is measured and laid out at exactly 300 × 300 and drawn onto a bitmap. This
        // runs its drawing code, and the test only needs it not to throw.
        AlertDialog chart = dialog();
        TrendChart nav = find(chart.getWindow().getDecorView(), TrendChart.class);
        nav.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        nav.layout(0, 0, 300, 300);
        nav.draw(new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
        click(funds.findViewById(R.id.mainmenu_btnbar), "货币基金");
        waitFor(() -> row(rows, 0).startsWith("天弘余额宝|"));
        // 余额宝最后一天的净值是 0 (未公布): 以前一天的补齐, 图上最新和最低都是 1.000
        tap(rows, 0);
        TrendChart money = find(dialog().getWindow().getDecorView(), TrendChart.class);
        money.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        money.layout(0, 0, 300, 300);
        java.util.List<String> drawn = new java.util.ArrayList<>();
        // This canvas records every string passed to drawText instead of drawing it, so the axis
        // labels can be checked.
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, android.graphics.Paint paint) {
                drawn.add(text);
            }
        };
        // Each poll clears the list and redraws, because the data may arrive after the first draw.
        // The test waits for the label 1.000, and 0.000 must then be absent.
        waitFor(() -> { drawn.clear(); money.draw(canvas); return drawn.contains("1.000"); });
        assertTrue(!drawn.contains("0.000"));
    }

    @Test
    public void stockPondWarningSwitchesOnAndOffAndPromptsWhileOn() throws Exception {
        MainMenuScreen menu = restart();
        // Cell 11 opens a dialog whose item 3 leads to shortcut settings. The checkboxes with ids
        // 4 and 5 are unchecked and checked before 确定 saves them.
        tap((GridView) menu.findViewById(R.id.mainmenu_grid), 11);
        tap(find(dialog().getWindow().getDecorView(), ListView.class), 3);
        ShortCutSettingScreen shortcuts = follow(menu, ShortCutSettingScreen.class);
        ((CheckBox) shortcuts.findViewById(4)).setChecked(false);
        ((CheckBox) shortcuts.findViewById(5)).setChecked(true);
        click(shortcuts.getWindow().getDecorView(), "确定");
        login(menu, server, "13800138000", 1 << 11);

        // Options menu item 3 opens listDialog, and its item 3 starts the sub menu. That menu's
        // item 0 passes through a protection notice, and accepting it sets stockPondWarnState to 1
        // before the pond opens.
        shadowOf(menu).clickMenuItem(3);
        tap(find(menu.listDialog.getWindow().getDecorView(), ListView.class), 3);
        SubMenuScreen sub = follow(menu, SubMenuScreen.class);
        pick(sub, 0);
        follow(sub, ProtectionActivity.class);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, AppState.stockPondWarnState);
        StockPondScreen pond = follow(sub, StockPondScreen.class);
        assertTrue(rows(pond).getAdapter().getCount() > 0);

        // 没有股票池权限的用户从预警的查看得到权限提示, 不是股票池
        menu = restart();
        login(menu, server, "13900139000", 0);
        tap((GridView) menu.findViewById(R.id.mainmenu_grid), 2);
        StockListScreen list = follow(menu, StockListScreen.class);
        waitFor(() -> showing("股票池有新的预警"));
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        // Accepting the alert sends this user, who has no pond rights, to the warning screen.
        follow(list, WarnActivity.class);

        menu = restart();
        // With right 1 << 11, accepting the same alert opens the pond. Its menu item 1 goes
        // through the protection notice, sets the state back to 0 and finishes the pond.
        login(menu, server, "13700137000", 1 << 11);
        tap((GridView) menu.findViewById(R.id.mainmenu_grid), 2);
        list = follow(menu, StockListScreen.class);
        waitFor(() -> showing("股票池有新的预警"));
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        pond = follow(list, StockPondScreen.class);
        shadowOf(pond).clickMenuItem(1);
        follow(pond, ProtectionActivity.class);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, AppState.stockPondWarnState);
        assertTrue(pond.isFinishing());
    }

    @Test
    public void realTimeInfoPopsUpWhenTheSettingAsks() throws Exception {
        // infoAutoShow is set both before and after restart, so it is 1 when the stock list opens.
        // It is set back to 0 at the end.
        AppState.infoAutoShow = 1;
        MainMenuScreen menu = restart();
        AppState.infoAutoShow = 1;
        tap((GridView) menu.findViewById(R.id.mainmenu_grid), 2);
        StockListScreen list = follow(menu, StockListScreen.class);
        // With the setting on, opening the stock list shows the info alert, and accepting it opens
        // the info screen.
        waitFor(() -> showing("两市成交额"));
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        follow(list, StockInfoScreen.class);
        AppState.infoAutoShow = 0;
    }
}
