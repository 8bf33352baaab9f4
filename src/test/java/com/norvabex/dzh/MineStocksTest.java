/*
 * Drives the stock search, add, list and edit screens under Robolectric and checks each step
 * against the shared list AppState.mineStocks. search types a query and returns the result list
 * once its first row contains the query. add clicks a row's add button and then calls idle.
 * mineList opens main grid item 0 and waits until the shown row count equals the list size. The
 * first test chains these across restarts to check order, moving, single and bulk deletion and
 * that the list is kept; the second seeds the list directly to check that a duplicate is refused
 * and that 100 entries is the cap.
 */
package com.norvabex.dzh;

import static com.norvabex.dzh.Driver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.android.dazhihui.AppState;
import com.android.dazhihui.WarnActivity;
import com.android.dazhihui.view.MainMenuScreen;
import com.android.dazhihui.view.MinuteScreen;
import com.android.dazhihui.view.SearchStockScreen;
import com.android.dazhihui.view.StockAddMineListScreen;
import com.android.dazhihui.view.StockMineListScreen;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J12 我的自选和编辑, J13 查找和加入. */
@RunWith(RobolectricTestRunner.class)
public class MineStocksTest extends AppTest {
    static ListView search(SearchStockScreen screen, String text) throws Exception {
        ((EditText) screen.findViewById(R.id.search_edit)).setText(text);
        ListView results = (ListView) screen.findViewById(R.id.search_list);
        // Waiting for the first row to contain the query, not just for any rows, stops rows left
        // from an earlier query from passing the wait when search is called again on the same
        // screen, as both tests do.
        waitFor(() -> results.getAdapter().getCount() > 0 && row(results, 0).contains(text));
        return results;
    }

    static void add(ListView results, int position) {
        // The row is built with getView for the given position, so its add button can be clicked
        // without relying on the list having laid out its children.
        results.getAdapter().getView(position, null, results).findViewById(R.id.listele4_add).performClick();
        idle();
    }

    static ListView mineList(MainMenuScreen menu) throws Exception {
        tap((GridView) menu.findViewById(R.id.mainmenu_grid), 0);
        StockMineListScreen mine = follow(menu, StockMineListScreen.class);
        ListView rows = (ListView) mine.findViewById(R.id.stocklist_list);
        // The wait compares against the size of AppState.mineStocks itself, so an empty list
        // passes at once with zero rows.
        waitFor(() -> rows.getAdapter().getCount() == AppState.mineStocks.size());
        return rows;
    }

    @Test
    public void searchAddSeeWithQuotesMoveDeleteClearAndKeepAcrossARestart() throws Exception {
        MainMenuScreen menu = restart();
        click(menu.findViewById(R.id.mainmenu_upbar), "搜索");
        SearchStockScreen search = follow(menu, SearchStockScreen.class);
        ListView results = search(search, "600");
        assertEquals("浦发银行 600000|7.63||", row(results, 0));
        add(results, 0);
        assertTrue(row(results, 0).contains("已加入"));
        add(search(search, "茅台"), 0);
        tap((ListView) search.findViewById(R.id.search_list), 0);
        follow(search, MinuteScreen.class);

        // Reopening the list after restart() shows that both codes were kept, in the order they
        // were added.
        ListView rows = mineList(restart());
        assertEquals(Arrays.asList("SH600000", "SH600519"), AppState.mineStocks);
        assertTrue(row(rows, 1).startsWith("贵州茅台|1718.88|"));

        StockMineListScreen mine = (StockMineListScreen) rows.getContext();
        shadowOf(mine).clickMenuItem(1);
        StockAddMineListScreen edit = follow(mine, StockAddMineListScreen.class);
        ListView editRows = (ListView) edit.findViewById(R.id.stockaddmine_listview);
        // Moving row 0 down swaps the two codes; the delete button on row 1 then removes SH600000,
        // which sits at index 1 after the swap.
        click(editRows.getAdapter().getView(0, null, editRows), "下移");
        assertEquals(Arrays.asList("SH600519", "SH600000"), AppState.mineStocks);
        editRows.getAdapter().getView(1, null, editRows).findViewById(R.id.listitem2_btn).performClick();
        assertEquals(Arrays.asList("SH600519"), AppState.mineStocks);
        edit.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(() -> rows.getAdapter().getCount() == 1);

        shadowOf(mine).clickMenuItem(1);
        edit = follow(mine, StockAddMineListScreen.class);
        click(edit.getWindow().getDecorView(), "删除全部自选股");
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, AppState.mineStocks.size());
        restart();
        assertEquals(0, AppState.mineStocks.size());
    }

    @Test
    public void aStockAlreadyThereIsNotAddedTwiceAndTheHundredthIsTheLast() throws Exception {
        MainMenuScreen menu = restart();
        // Because the code is seeded before the search, the first result already reads 已加入, and
        // clicking add again leaves the size at 1.
        AppState.mineStocks.add("SH600000");
        click(menu.findViewById(R.id.mainmenu_upbar), "搜索");
        SearchStockScreen search = follow(menu, SearchStockScreen.class);
        ListView results = search(search, "浦发");
        assertTrue(row(results, 0).contains("已加入"));
        add(results, 0);
        assertEquals(1, AppState.mineStocks.size());

        // i runs from 1 to 99, adding 99 codes to the one seeded, so the list holds exactly 100
        // before the next add; that add leaves the size at 100 and opens WarnActivity, whose
        // dialog mentions 100.
        for (int i = 1; i < 100; i++) {
            AppState.mineStocks.add("SZ" + (300000 + i));
        }
        add(search(search, "招商"), 0);
        assertEquals(100, AppState.mineStocks.size());
        follow(search, WarnActivity.class);
        assertTrue(message(dialog()).contains("100"));
    }
}
