/*
 * Tests the system settings dialog opened from main grid item 11, the network screen reached when
 * the dispatch address fails, the trading host choice and custom server addresses, reading each
 * saved value back from AppState after a restart. settings returns the ListView inside that
 * dialog, and closedPort returns a port that was free and is closed again before use, so
 * connections to it fail. The system properties dzh.dispatch and dzh.host.1 change addresses
 * before launch or restart; this file clears only dzh.host.1.
 */
package com.norvabex.dzh;

import static com.norvabex.dzh.Driver.*;
import static com.norvabex.dzh.TradeLoginTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.dazhihui.AppState;
import com.android.dazhihui.SelectHostActivity;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.TradeMenu;
import com.android.dazhihui.view.BulletScreen;
import com.android.dazhihui.view.FutruesScreen;
import com.android.dazhihui.view.HKMarketScreen;
import com.android.dazhihui.view.InitScreen;
import com.android.dazhihui.view.MainMenuScreen;
import com.android.dazhihui.view.NetSelectScreen;
import com.android.dazhihui.view.RegisterScreen;
import com.android.dazhihui.view.ScrectScreen;
import com.android.dazhihui.view.ShortCutSettingScreen;
import com.android.dazhihui.view.StockListScreen;
import com.android.dazhihui.view.StockMineListScreen;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J3 系统设定, J4 网络和代理, J5 服务器地址. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTest {
    static ListView settings(MainMenuScreen menu) {
        tap((GridView) menu.findViewById(R.id.mainmenu_grid), 11);
        return find(dialog().getWindow().getDecorView(), ListView.class);
    }

    static int closedPort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            // The socket is closed by try-with-resources before the port number is used, so
            // nothing listens on it when the app connects.
            return socket.getLocalPort();
        }
    }

    @Test
    public void refreshPeriodAndStartPageAreSavedAndReadBackAfterARestart() throws Exception {
        ListView list = settings(restart());
        tap(list, 2);
        AlertDialog periods = dialog();
        // Spinner position 3 gives a timeRank of 30, as the assertion below confirms.
        find(periods.getWindow().getDecorView(), Spinner.class).setSelection(3);
        press(periods, DialogInterface.BUTTON_POSITIVE);
        tap(list, 6);
        AlertDialog startPage = dialog();
        tap(startPage.getListView(), 1);
        press(startPage, DialogInterface.BUTTON_POSITIVE);
        assertEquals(30, AppState.timeRank);

        // The in-memory values are overwritten before the restart, so the asserts after it pass
        // only if both values are read back from storage.
        AppState.timeRank = 10;
        AppState.firstView = 0;
        MainMenuScreen menu = restart();
        assertEquals(30, AppState.timeRank);
        assertEquals(1, AppState.firstView);
        // With firstView 1 the restarted app goes on to StockMineListScreen.
        follow(menu, StockMineListScreen.class);
    }

    @Test
    public void versionCheckComparesWithTheVersionTheServerGave() throws Exception {
        MainMenuScreen menu = restart();
        tap(settings(menu), 9);
        follow(menu, BulletScreen.class);
        assertTrue(message(dialog()).contains("您已经是最新版本"));
    }

    @Test
    public void shortcutMenuNeedsExactlyFourItems() throws Exception {
        MainMenuScreen menu = restart();
        login(menu, server, "13800138000", 1 << 2);
        tap(settings(menu), 3);
        ShortCutSettingScreen shortcuts = follow(menu, ShortCutSettingScreen.class);
        ((CheckBox) shortcuts.findViewById(1)).setChecked(false);
        click(shortcuts.getWindow().getDecorView(), "确定");
        assertTrue(shadowOf(dialog()).getTitle().toString().contains("不得少于4个"));

        // 5分钟涨幅, 股指期货, 港股市场, 账户管理: 各打开同名的界面
        for (int id = 2; id <= 17; id++) {
            ((CheckBox) shortcuts.findViewById(id)).setChecked(id == 6 || id == 10 || id == 11 || id == 15);
        }
        // The loop just above leaves only boxes 6, 10, 11 and 15 checked, with box 1 still off, so
        // exactly four are saved, and below they open screens[0] to screens[3] in that order.
        click(shortcuts.getWindow().getDecorView(), "确定");
        Class<?>[] screens = { StockListScreen.class, FutruesScreen.class, HKMarketScreen.class, RegisterScreen.class };
        Activity[] opened = new Activity[screens.length];
        for (int i = 0; i < screens.length; i++) {
            // Menu item 3 opens menu.listDialog each time; entry i must open screens[i], so the
            // saved order follows the checked ids.
            shadowOf(menu).clickMenuItem(3);
            tap(find(menu.listDialog.getWindow().getDecorView(), ListView.class), i);
            opened[i] = follow(menu, (Class<Activity>) screens[i]);
        }
        assertTrue(row(MarketsTest.rows((StockListScreen) opened[0]), 0).startsWith("工商银行|5.10|"));
        // shortCutChoices is set to 0 through 3 at the end so later tests start with those four
        // shortcuts.
        AppState.shortCutChoices = new String[] { "0", "1", "2", "3" };
    }

    @Test
    public void proxyChosenInNetworkSettingsCarriesTheNextStart() throws Exception {
        String standIn = server.address();
        // With the dispatch port closed the launch fails, and the negative button on that dialog
        // leads to NetSelectScreen.
        System.setProperty("dzh.dispatch", "127.0.0.1:" + closedPort());
        InitScreen init = launch();
        press(waitForDialog(null), DialogInterface.BUTTON_NEGATIVE);
        // 同一次设置里选 CMWAP 并填代理
        NetSelectScreen net = follow(init, NetSelectScreen.class);
        ((RadioGroup) net.findViewById(R.id.net_radiogroup)).check(R.id.net_radio1);
        net.findViewById(R.id.proxy_check).performClick();
        // standIn has the form host:port, so split gives the host at index 0 and the port at index
        // 1.
        String[] proxy = standIn.split(":");
        ((EditText) net.findViewById(R.id.proxy_host)).setText(proxy[0]);
        // 代理端口空着: 提示, 留在网络设置
        net.findViewById(R.id.net_confirm).performClick();
        // With the host filled in and the port empty, confirm shows 请输入正确的代理端口 and the screen
        // stays open.
        assertTrue(showing("请输入正确的代理端口") && !net.isFinishing());
        ((EditText) net.findViewById(R.id.proxy_port)).setText(proxy[1]);
        net.findViewById(R.id.net_confirm).performClick();
        follow(net, dzh.class);
        // connectionType 1 follows from checking net_radio1 in the same settings.
        assertEquals(1, AppState.connectionType);

        // 直连不通, 经代理 (这里是替身) 的 HTTP 握手成功
        restart();
        assertEquals(standIn, AppState.proxyHost + ":" + AppState.proxyPort);
        assertEquals(2, AppState.connectType);
    }

    @Test
    public void chosenTradingHostIsWhereTradeLoginConnectsAlsoAfterARestart() throws Exception {
        // 握手给的交易地址不通, 第二项主机是交易替身
        String host = server.tradeAddress;
        // The trade address from the dispatch handshake is pointed at a closed port and the
        // working address is offered as host entry 1 through dzh.host.1, so login succeeds only if
        // the chosen host is used.
        server.tradeAddress = "127.0.0.1:" + closedPort();
        System.setProperty("dzh.host.1", host);
        MainMenuScreen menu = restart();
        tap(settings(menu), 1);
        SelectHostActivity hosts = follow(menu, SelectHostActivity.class);
        tap(find(hosts.getWindow().getDecorView(), ListView.class), 1);
        TradeLogin login = chooseBranch(register(menu, server, "13700000021"));
        logIn(login, "10001", "111111", true);
        waitFor(login::isFinishing);
        follow(login, TradeMenu.class);

        // Back and the positive button leave the app, so the second login must read the host
        // choice from storage; dzh.host.1 is cleared only after that login.
        menu.onBackPressed();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        menu = restart();
        tap((GridView) menu.findViewById(R.id.mainmenu_grid), 3);
        TradeLogin again = follow(menu, TradeLogin.class);
        logIn(again, "10001", "111111", true);
        waitFor(again::isFinishing);
        follow(again, TradeMenu.class);
        System.clearProperty("dzh.host.1");

        // 关于: 选定的交易主机和注册的手机号
        shadowOf(menu).clickMenuItem(1);
        ScrectScreen about = follow(menu, ScrectScreen.class);
        assertEquals(host, ((TextView) about.findViewById(R.id.sce_text_trade)).getText().toString());
        assertEquals("13700000021", ((TextView) about.findViewById(R.id.sce_text_phone)).getText().toString());
    }

    @Test
    public void customServerAddressesAreUsedAtTheNextConnect() throws Exception {
        MainMenuScreen menu = restart();
        shadowOf(menu).clickMenuItem(2);
        ScrectScreen edit = follow(menu, ScrectScreen.class);
        ((CheckBox) edit.findViewById(R.id.check_btn)).setChecked(true);
        ((EditText) edit.findViewById(R.id.update_hang1)).setText("127.0.0.2");
        ((EditText) edit.findViewById(R.id.update_hang2)).setText("9001");
        ((EditText) edit.findViewById(R.id.update_trade1)).setText("127.0.0.3");
        ((EditText) edit.findViewById(R.id.update_trade2)).setText("");
        // An empty trade port makes the first submit show 请输入正确的端口 and keeps the screen open;
        // after 9002 is set, the second submit saves all four fields.
        edit.findViewById(R.id.update_btn).performClick();
        assertTrue(showing("请输入正确的端口") && !edit.isFinishing());
        ((EditText) edit.findViewById(R.id.update_trade2)).setText("9002");
        edit.findViewById(R.id.update_btn).performClick();

        menu = restart();
        // The quote address is kept as host and port joined by a colon, the trade port as an int,
        // and the about screen shows the trade host and port joined.
        assertEquals("127.0.0.2:9001", AppState.hangqingServerAddress);
        assertEquals(9002, AppState.tradePort);
        shadowOf(menu).clickMenuItem(1);
        ScrectScreen about = follow(menu, ScrectScreen.class);
        assertEquals("127.0.0.3:9002", ((TextView) about.findViewById(R.id.sce_text_trade)).getText().toString());
    }
}
