/*
 * Robolectric tests for app-wide prompts: the exit confirmation, the menu key popup, the restart
 * and protection warnings, and registering again. Warning screens are opened directly with a type
 * extra through warn, while the main menu comes from restart, so each case's outcome is seen in
 * the next activity the menu or the warning starts. Static AppState and TradeHelper fields are set
 * before or after restart to put the app into the state each case needs.
 */
package com.norvabex.dzh;

import static com.norvabex.dzh.Driver.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;

import com.android.dazhihui.AppState;
import com.android.dazhihui.ProtectionActivity;
import com.android.dazhihui.WarnActivity;
import com.android.dazhihui.db.SettingsDatabase;
import com.android.dazhihui.trade.codec.ResultTable;
import com.android.dazhihui.trade.codec.TradeHelper;
import com.android.dazhihui.view.InitScreen;
import com.android.dazhihui.view.MainMenuScreen;
import com.android.dazhihui.view.RegisterScreen;
import com.android.dazhihui.view.StockMineListScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J6: 提示, 保护, 弹出菜单和列表, 退出, 断线后重新启动. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends AppTest {
    /**
     * Puts type into the extras and opens the screen directly. The raw Class cast lets one helper
     * return any screen type.
     */
    static <T> T warn(Class<T> screen, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        return (T) open((Class) screen, bundle);
    }

    @Test
    public void backAtTheMainMenuAsksThenSavesAndEnds() throws Exception {
        MainMenuScreen menu = restart();
        // One cached code is added so the test can check that confirming exit saves it under
        // CACHED_CODES.
        AppState.cachedCodes.add("SH600000");
        AppState.cachedNames.add("浦发银行");
        menu.onBackPressed();
        AlertDialog confirm = dialog();
        assertEquals("确定退出大智慧吗?", message(confirm));
        press(confirm, DialogInterface.BUTTON_POSITIVE);
        assertTrue(menu.isFinishing());
        SettingsDatabase settings = new SettingsDatabase(menu);
        assertArrayEquals(new String[] { "SH600000" }, settings.getStringArray("CACHED_CODES"));
        settings.close();

        // With messageBoxChoice[1] set to 1, back finishes the menu at once. The value is set back
        // to 0 afterwards.
        AppState.messageBoxChoice[1] = 1;
        MainMenuScreen quiet = restart();
        quiet.onBackPressed();
        assertTrue(quiet.isFinishing());
        AppState.messageBoxChoice[1] = 0;
    }

    @Test
    public void menuKeyPopupAndShortcutListOpenTheChosenFunction() throws Exception {
        MainMenuScreen menu = restart();
        // The menu key shows menuPopup. Tapping its item 2 closes the popup and opens listDialog,
        // whose item 0 starts the own-stock list.
        menu.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertTrue(menu.menuPopup.isShowing());
        tap((ListView) menu.menuPopup.getContentView(), 2);
        assertFalse(menu.menuPopup.isShowing());
        tap(find(menu.listDialog.getWindow().getDecorView(), ListView.class), 0);
        follow(menu, StockMineListScreen.class);
    }

    @Test
    public void lostConnectionRestartsTheHandshake() throws Exception {
        MainMenuScreen menu = restart();
        // Accepting the RESTART_TYPE dialog finishes the warning, and the menu starts InitScreen
        // again.
        WarnActivity warn = warn(WarnActivity.class, WarnActivity.RESTART_TYPE);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(warn.isFinishing());
        follow(menu, InitScreen.class);
    }

    @Test
    public void idleTradeSessionIsClosedForProtection() throws Exception {
        // A trade token under key 21010 logs trading in. A last active time protectTime + 1
        // minutes ago, in milliseconds, puts the session past the idle limit; for example, a
        // protectTime of 10 sets it 11 × 60000 = 660000 ms back.
        TradeHelper.setTradeData(new ResultTable(null).put("21010", "token"));
        AppState.lastActiveTime = System.currentTimeMillis() - (AppState.protectTime + 1) * 60000L;
        MainMenuScreen menu = restart();
        ProtectionActivity protection = follow(menu, ProtectionActivity.class);
        AlertDialog notice = dialog();
        assertTrue(message(notice).contains("交易已退出"));
        press(notice, DialogInterface.BUTTON_POSITIVE);
        assertFalse(TradeHelper.isLoggedIn());
        assertTrue(protection.isFinishing());
        follow(menu, MainMenuScreen.class);
    }

    @Test
    public void lostRegistrationLeadsToRegisterAgain() throws Exception {
        MainMenuScreen menu = restart();
        AppState.userId = "13800000000";
        // Accepting type 16 on the protection screen leads to a warning asking the user to
        // register again. Accepting that clears userId to an empty string and opens the register
        // screen with screenId 502.
        ProtectionActivity protection = warn(ProtectionActivity.class, 16);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        WarnActivity warn = follow(protection, WarnActivity.class);
        AlertDialog register = dialog();
        assertTrue(message(register).contains("请重新注册"));
        press(register, DialogInterface.BUTTON_POSITIVE);
        assertEquals("", AppState.userId);
        assertTrue(warn.isFinishing());
        RegisterScreen screen = follow(menu, RegisterScreen.class);
        assertEquals(502, screen.screenId);
    }
}
