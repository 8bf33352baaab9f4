/*
 * Exercises the quote lists reached from the main menu grid: the index list at item 2, the ranking
 * at item 1 and the recently viewed list at item 5. openList taps a grid item, follows to the
 * given StockListScreen type and waits for at least one row; header reads the column header text.
 * The tests check rendered rows, sorting through header clicks, column settings that are kept over
 * a restart, the channel chosen by AppState.connectType, and the outcome when the quote port has
 * no listener or the session id is one the list screen rejects.
 */
package com.norvabex.dzh;

import static com.norvabex.dzh.Driver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.dazhihui.AppState;
import com.android.dazhihui.Globals;
import com.android.dazhihui.WarnActivity;
import com.android.dazhihui.view.CashRankingScreen;
import com.android.dazhihui.view.HotKeySettingScreen;
import com.android.dazhihui.view.MainMenuScreen;
import com.android.dazhihui.view.MinuteScreen;
import com.android.dazhihui.view.StockListScreen;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J9 大盘指数和最新浏览, J10 涨跌排行, J11 栏目设置; 行情的两种通道和出错. */
@RunWith(RobolectricTestRunner.class)
public class QuotesTest extends AppTest {
    static <T extends StockListScreen> ListView openList(MainMenuScreen menu, int item, Class<T> screen) throws Exception {
        tap((GridView) menu.findViewById(R.id.mainmenu_grid), item);
        T list = follow(menu, screen);
        ListView rows = (ListView) list.findViewById(R.id.stocklist_list);
        waitFor(() -> rows.getAdapter().getCount() > 0);
        return rows;
    }

    /**
     * The header's texts are joined with a vertical bar after each, as the assertion in
     * columnSettingsChangeWhatTheListShows shows.
     */
    static String header(StockListScreen list) {
        return texts(list.findViewById(R.id.stocklist_header));
    }

    @Test
    public void indexListShowsComputedQuotesSortsAndOpensAStockThatJoinsRecentlyViewed() throws Exception {
        MainMenuScreen menu = restart();
        ListView rows = openList(menu, 2, StockListScreen.class);
        StockListScreen list = (StockListScreen) rows.getContext();
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("上证指数|3066.48|16.36|0.53%|3052.30|3078.95|3041.10|3050.12|245631200|28765432|", row(rows, 0));
        // The same column is clicked twice; only after the second click does the header show 涨幅↑
        // with 深证成指 first, so each click changes the sort direction.
        click(list.findViewById(R.id.stocklist_header), "涨幅");
        click(list.findViewById(R.id.stocklist_header), "涨幅");
        assertTrue(header(list).contains("涨幅↑"));
        assertTrue(row(rows, 0).startsWith("深证成指|"));

        // After the re-sort, row 1 is 上证指数, so that index becomes the only entry in the recently
        // viewed list opened from grid item 5.
        tap(rows, 1);
        follow(list, MinuteScreen.class);
        ListView recent = openList(menu, 5, StockListScreen.class);
        assertEquals(1, recent.getAdapter().getCount());
        assertTrue(row(recent, 0).startsWith("上证指数|"));
    }

    @Test
    public void rankingIsSortedByTheServerOnTheChosenColumn() throws Exception {
        ListView rows = openList(restart(), 1, CashRankingScreen.class);
        CashRankingScreen ranking = (CashRankingScreen) rows.getContext();
        assertEquals(10, rows.getAdapter().getCount());
        assertTrue(row(rows, 0).startsWith("万科A|8.66|0.45|5.48%|"));
        click(ranking.findViewById(R.id.stocklist_header), "最新");
        // A wait rather than an immediate assert, because the new order appears only after the
        // header click has been handled asynchronously.
        waitFor(() -> row(rows, 0).startsWith("贵州茅台|"));
    }

    @Test
    public void columnSettingsChangeWhatTheListShows() throws Exception {
        ListView rows = openList(restart(), 1, CashRankingScreen.class);
        CashRankingScreen ranking = (CashRankingScreen) rows.getContext();
        click(ranking.findViewById(R.id.mainmenu_btnbar), "栏目设置");
        HotKeySettingScreen settings = follow(ranking, HotKeySettingScreen.class);
        ListView keys = (ListView) settings.findViewById(R.id.hotkey_list);
        // Rows 3 and 7 of the key list are each a LinearLayout; the first child of row 3 and the
        // second child of row 7 are clicked, and after 确定 the ranking header reads 名称 through 成交额,
        // as checked after the restart.
        LinearLayout open = (LinearLayout) keys.getAdapter().getView(3, null, keys);
        open.getChildAt(0).performClick();
        LinearLayout volume = (LinearLayout) keys.getAdapter().getView(7, null, keys);
        volume.getChildAt(1).performClick();
        click(settings.getWindow().getDecorView(), "确定");
        assertTrue(settings.isFinishing());

        ListView after = openList(restart(), 1, CashRankingScreen.class);
        assertEquals("名称|最新|涨跌|涨幅|最高|最低|成交量|昨收|成交额|", header((StockListScreen) after.getContext()));
    }

    @Test
    public void httpChannelServesTheListToo() throws Exception {
        MainMenuScreen menu = restart();
        // connectType is static, so it is set after restart() and put back to 1 at the end of the
        // test for the tests that follow.
        AppState.connectType = 2;
        ListView rows = openList(menu, 2, StockListScreen.class);
        assertEquals(2, rows.getAdapter().getCount());
        AppState.connectType = 1;
    }

    @Test
    public void quoteServerDownGivesAMessage() throws Exception {
        MainMenuScreen menu = restart();
        // Binding port 0 gets a free port, and closing it at once leaves nothing listening there,
        // so the list's connection to AppState.hqPort fails and 连接行情服务器失败 is shown.
        try (ServerSocket socket = new ServerSocket(0)) {
            AppState.hqPort = socket.getLocalPort();
        }
        tap((GridView) menu.findViewById(R.id.mainmenu_grid), 2);
        follow(menu, StockListScreen.class);
        waitFor(() -> showing("连接行情服务器失败"));
    }

    @Test
    public void aSessionTheServerNoLongerKnowsAsksToReconnect() throws Exception {
        MainMenuScreen menu = restart();
        // With sessionId set to 42 before the list opens, the list screen goes on to start
        // WarnActivity instead of showing rows.
        Globals.sessionId = 42;
        tap((GridView) menu.findViewById(R.id.mainmenu_grid), 2);
        StockListScreen list = follow(menu, StockListScreen.class);
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        follow(list, WarnActivity.class);
    }
}
