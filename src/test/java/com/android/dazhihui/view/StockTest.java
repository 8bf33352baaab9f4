/*
 * Drives the stock screens under Robolectric with native drawing. openStock taps main-menu grid
 * item 2, waits for the stock list to fill, and opens its first row as a MinuteScreen laid out at
 * AppState's screen size. From there, menu() taps on the MenuBar open the K-line, info and detail
 * screens, and each is picked up with follow from the minute screen. The second test reaches
 * minute screens through search instead and pages the news list.
 */
package com.android.dazhihui.view;

import static com.norvabex.dzh.Driver.*;

import com.norvabex.dzh.AppTest;
import com.norvabex.dzh.R;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dazhihui.AppState;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.view2.MenuBar;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** J14: 分时, K线, F10 和新闻, 明细表, MenuBar 在其间切换. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StockTest extends AppTest {
    /** 点 MenuBar 的第 item 项 */
    static void menu(View bar, int item) {
        // The bar is split into five equal slots, and x falls 5 px into the item's slot at y 5.
        // For a 480 px bar, item 2 gives 480/5*2+5 = 197. On an unmeasured bar (width 0), every
        // item lands at x 5, in the first slot.
        float x = bar.getWidth() / 5f * item + 5;
        // DOWN and UP use the same point, so the bar sees a tap; idle() runs after both, before
        // callers look for the started screen.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, 5, 0));
        idle();
    }

    static void layout(View root) {
        // Exact measure specs force the full AppState screen size, so width-based taps and drawing
        // see real sizes.
        root.measure(View.MeasureSpec.makeMeasureSpec(AppState.screenWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(AppState.screenHeight, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, AppState.screenWidth, AppState.screenHeight);
    }

    static MinuteScreen openStock(MainMenuScreen menu) throws Exception {
        tap((GridView) menu.findViewById(R.id.mainmenu_grid), 2);
        StockListScreen list = follow(menu, StockListScreen.class);
        ListView rows = (ListView) list.findViewById(R.id.stocklist_list);
        // The adapter can still be empty when the list opens, and tapping row 0 then would hit
        // nothing.
        waitFor(() -> rows.getAdapter().getCount() > 0);
        tap(rows, 0);
        MinuteScreen minute = follow(list, MinuteScreen.class);
        // Laid out here so the MenuBar has a width when menu() computes its touch point.
        layout(minute.getWindow().getDecorView());
        return minute;
    }

    @Test
    public void minuteChartKlinePagingF10NewsAndDetails() throws Exception {
        MinuteScreen minute = openStock(restart());
        waitFor(() -> texts(minute.getWindow().getDecorView()).contains("最新 3066.48"));
        // Renders the whole window into a screen-sized bitmap and writes it to target/minute.png,
        // so a chart that throws while drawing fails the test.
        Bitmap picture = Bitmap.createBitmap(AppState.screenWidth, AppState.screenHeight, Bitmap.Config.ARGB_8888);
        minute.getWindow().getDecorView().draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/minute.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertEquals("SH000001", AppState.cachedCodes.get(0));

        // The minute screen stays open underneath, so this bar is reused after the K-line screen
        // finishes.
        View bar = find(minute.getWindow().getDecorView(), MenuBar.class);
        menu(bar, 2);
        KlineScreen kline = follow(minute, KlineScreen.class);
        layout(kline.getWindow().getDecorView());
        // Index 29 is the newest of 30 candles; its first field is kept so that paging can be
        // checked to lower it.
        waitFor(() -> kline.candles != null && kline.candles.length == 30);
        int latest = kline.candles[29][0];
        assertEquals(20261210, latest);
        View chart = find(kline.getWindow().getDecorView(), com.android.dazhihui.view2.BaseView.class);
        // A single DOWN near the chart's left edge loads the previous page: the last candle's
        // first field drops and page becomes 1.
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
        waitFor(() -> kline.candles[29][0] < latest);
        assertEquals(1, kline.page);
        menu(find(kline.getWindow().getDecorView(), MenuBar.class), 0);
        assertTrue(kline.isFinishing());

        menu(bar, 3);
        StockInfoScreen info = follow(minute, StockInfoScreen.class);
        TextView f10 = (TextView) info.findViewById(R.id.info_text);
        waitFor(() -> f10.getText().toString().startsWith("上证指数 (SH000001)"));

        menu(bar, 1);
        StockDetailScreen detail = follow(minute, StockDetailScreen.class);
        ListView table = (ListView) detail.findViewById(R.id.detail_list);
        // Row 0 is read before and after detail_quote is clicked, which changes its first cell
        // from 15:00 to 最新.
        waitFor(() -> table.getAdapter().getCount() == 241);
        assertEquals("15:00|3066.48|", row(table, 0).substring(0, 14));
        detail.findViewById(R.id.detail_quote).performClick();
        assertTrue(row(table, 0).startsWith("最新|3066.48|"));
    }

    @Test
    public void newsLoadsItsSecondPageWhenScrolledToTheEnd() throws Exception {
        MainMenuScreen menu = restart();
        // tableF10 stays 1 while the news list loads and pages, and is set back to 0 before the
        // F10 button is pressed.
        AppState.tableF10 = 1;
        click(menu.findViewById(R.id.mainmenu_upbar), "搜索");
        SearchStockScreen search = follow(menu, SearchStockScreen.class);
        ListView results = (ListView) search.findViewById(R.id.search_list);
        // 余额宝一天的价不变, 分时图照样画出
        ((EditText) search.findViewById(R.id.search_edit)).setText("余额宝");
        waitFor(() -> results.getAdapter().getCount() > 0);
        tap(results, 0);
        MinuteScreen flat = follow(search, MinuteScreen.class);
        layout(flat.getWindow().getDecorView());
        waitFor(() -> texts(flat.getWindow().getDecorView()).contains("最新 1.00"));
        // The bitmap is discarded; only a throw while drawing fails the test here.
        flat.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(AppState.screenWidth, AppState.screenHeight, Bitmap.Config.ARGB_8888)));

        ((EditText) search.findViewById(R.id.search_edit)).setText("浦发");
        // The search screen is still alive, and waiting for 浦发 in row 0 keeps the earlier 余额宝
        // result from being tapped.
        waitFor(() -> results.getAdapter().getCount() > 0 && row(results, 0).contains("浦发"));
        tap(results, 0);
        MinuteScreen minute = follow(search, MinuteScreen.class);
        layout(minute.getWindow().getDecorView());
        menu(find(minute.getWindow().getDecorView(), MenuBar.class), 3);
        StockInfoScreen info = follow(minute, StockInfoScreen.class);
        ListView news = (ListView) info.findViewById(R.id.info_list);
        // Counts come from the HeaderViewListAdapter wrapping the news adapter, so header and
        // footer views are included.
        waitFor(() -> news.getAdapter().getCount() == 10);
        layout(info.getWindow().getDecorView());
        // Selects the last loaded row and lays out again. It then calls SCROLL_STATE_IDLE directly
        // on the wrapped adapter, which is itself the OnScrollListener.
        news.setSelection(9);
        layout(info.getWindow().getDecorView());
        ((AbsListView.OnScrollListener) ((android.widget.HeaderViewListAdapter) news.getAdapter()).getWrappedAdapter())
                .onScrollStateChanged(news, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> news.getAdapter().getCount() == 12);
        AppState.tableF10 = 0;

        info.findViewById(R.id.info_f10).performClick();
        TextView f10 = (TextView) info.findViewById(R.id.info_text);
        waitFor(() -> f10.getText().toString().endsWith("1999年在上海证券交易所上市, 主营公司金融, 个人金融和资金业务."));
        // Both bottom-bar buttons start their screens from the info screen.
        click(info.findViewById(R.id.mainmenu_btnbar), "浏览器");
        follow(info, BrowserScreen.class);
        click(info.findViewById(R.id.mainmenu_btnbar), "资金股份");
        follow(info, TradeLogin.class);
    }
}
