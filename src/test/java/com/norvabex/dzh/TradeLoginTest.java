/*
 * Provides the trade login helpers that other test classes import, plus tests for registration,
 * branch choice and login. register goes from a main menu grid item through MobileLogin and
 * MobileVerifed, typing the secret from server.trade.secretFor for the phone, and returns the
 * TradeLogin screen that opens after them. chooseBranch waits for the branch field, picks a row
 * from a list of exactly four and returns to the login screen. logIn waits for the account type
 * spinner, fills the form and clicks login without waiting for the answer, so callers then wait on
 * isFinishing or on a dialog.
 */
package com.norvabex.dzh;

import static com.norvabex.dzh.Driver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.dazhihui.trade.AccountStore;
import com.android.dazhihui.trade.MarginMenu;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.TradeLoginInfo;
import com.android.dazhihui.trade.TradeMenu;
import com.android.dazhihui.trade.codec.TradeHelper;
import com.android.dazhihui.trade.f.MobileLogin;
import com.android.dazhihui.trade.f.MobileVerifed;
import com.android.dazhihui.trade.f.RegionTable;
import com.android.dazhihui.view.MainMenuScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.DispatchServer;

/** J17 交易注册和营业部, J18 交易登录. */
@RunWith(RobolectricTestRunner.class)
public class TradeLoginTest extends AppTest {
    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** 新用户: 手机注册, 验证密钥, 到交易登录 */
    public static TradeLogin register(MainMenuScreen menu, DispatchServer server, String phone) throws Exception {
        return register(menu, server, phone, 3);
    }

    /** 从主菜单的委托交易 (grid 3) 或融资融券 (4) */
    public static TradeLogin register(MainMenuScreen menu, DispatchServer server, String phone, int grid) throws Exception {
        tap((GridView) menu.findViewById(R.id.mainmenu_grid), grid);
        TradeLogin first = follow(menu, TradeLogin.class);
        MobileLogin mobile = follow(first, MobileLogin.class);
        type(mobile, R.id.mobile_input, phone);
        mobile.findViewById(R.id.mobile_ok).performClick();
        waitFor(mobile::isFinishing);
        MobileVerifed verify = follow(mobile, MobileVerifed.class);
        type(verify, R.id.mobile_input, server.trade.secretFor(phone));
        verify.findViewById(R.id.mobile_ok).performClick();
        waitFor(verify::isFinishing);
        return follow(verify, TradeLogin.class);
    }

    /** 等登录页的账号类别到了再填账号, 密码和显示的验证码, 点登录 */
    public static void logIn(TradeLogin login, String account, String password, boolean rightCode) throws Exception {
        waitFor(() -> ((Spinner) login.findViewById(R.id.account_type)).getSelectedItem() != null);
        type(login, R.id.account, account);
        type(login, R.id.pass, password);
        String code = ((TextView) login.findViewById(R.id.verify_text)).getText().toString();
        // With rightCode false the code 0000 is typed, which these tests treat as different from
        // the code shown.
        type(login, R.id.verify_edit, rightCode ? code : "0000");
        login.findViewById(R.id.login).performClick();
    }

    /** 点营业部, 选第一个, 回到登录页 */
    public static TradeLogin chooseBranch(TradeLogin login) throws Exception {
        return chooseBranch(login, 1);
    }

    /** 点营业部, 选第 position 个 (1 起), 回到登录页 */
    public static TradeLogin chooseBranch(TradeLogin login, int position) throws Exception {
        EditText depart = (EditText) login.findViewById(R.id.depart);
        waitFor(() -> depart.getHint() != null && depart.isClickable());
        depart.performClick();
        RegionTable branches = follow(login, RegionTable.class);
        ListView list = find(branches.getWindow().getDecorView(), ListView.class);
        // Waiting for exactly four rows means position is tapped only after the list is filled;
        // callers pass 1 or 2.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        tap(list, position);
        return follow(branches, TradeLogin.class);
    }

    @Test
    public void newUserRegistersPicksABranchAndLogsInToTheTradeMenu() throws Exception {
        MainMenuScreen menu = restart();
        TradeLogin login = register(menu, server, "13700000001");
        login = chooseBranch(login);
        TradeLogin again = login;
        logIn(login, "10001", "111111", true);
        // The branch name is read right after the login click, while the answer is still pending.
        assertTrue(texts(again.findViewById(R.id.depart)).contains("证券交易中心"));
        waitFor(again::isFinishing);
        TradeLoginInfo notice = follow(follow(login, TradeMenu.class), TradeLoginInfo.class);
        assertTrue(texts(notice.getWindow().getDecorView()).contains("上次登录时间"));

        // 退出程序后下次启动: 保存的账号在下拉列表里, 可删除
        menu.onBackPressed();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        menu = restart();
        tap((GridView) menu.findViewById(R.id.mainmenu_grid), 3);
        TradeLogin next = follow(menu, TradeLogin.class);
        waitFor(() -> ((Spinner) next.findViewById(R.id.account_type)).getSelectedItem() != null);
        next.findViewById(R.id.down_ctrl).performClick();
        // The saved accounts appear in a popup window, so the list is found through the
        // application's latest popup and not in the activity's own views.
        ListView saved = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
        assertTrue(row(saved, 0).contains("10001"));
        saved.getAdapter().getView(0, null, saved).findViewById(R.id.imageView1).performClick();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        // Deleting the only saved row and confirming leaves AccountStore.records empty.
        assertEquals(0, AccountStore.records.length);

        // 再次登录: 登录提示是第一次登录的时间和 IP
        TradeLogin last = chooseBranch(next);
        logIn(last, "10001", "111111", true);
        waitFor(last::isFinishing);
        String second = texts(follow(follow(last, TradeMenu.class), TradeLoginInfo.class).getWindow().getDecorView());
        // The second login reports the first login's time and address, so today's date and the
        // local address must both appear; the text is passed as the assertion message so a failure
        // prints it.
        assertTrue(second, second.contains(java.time.LocalDate.now().toString()) && second.contains("127.0.0.1"));
    }

    @Test
    public void marginLoginWrongPasswordAndWrongCode() throws Exception {
        MainMenuScreen menu = restart();
        TradeLogin login = chooseBranch(register(menu, server, "13700000002", 4));
        logIn(login, "20001", "000000", true);
        waitFor(() -> showing("密码错误"));
        logIn(login, "20001", "333333", false);
        // assertTrue is used instead of waitFor, so the wrong-code message must already be showing
        // when the click returns.
        assertTrue(showing("请输入正确的验证码"));
        logIn(login, "20001", "333333", true);
        waitFor(login::isFinishing);
        follow(login, MarginMenu.class);
    }

    @Test
    public void aLoginAnswerWithoutCatalogVersionFetchesTheCatalogsAndReachesTheTradeMenu() throws Exception {
        // loginWithoutVersion makes the login answer for 10002 omit the catalog version; the test
        // then checks a catalog field filled in afterwards, fields11105[1].
        server.trade.loginWithoutVersion("10002");
        TradeLogin login = chooseBranch(register(restart(), server, "13700000004"), 2);
        logIn(login, "10002", "222222", true);
        waitFor(login::isFinishing);
        follow(login, TradeMenu.class);
        assertEquals("资金余额", TradeLogin.fields11105[1]);
    }

    /** 券商的手机验证方式 1 (注册) 或 3 (验证) 只开它那一屏 */
    @Test
    public void aBrokerMobileOptionOpensOnlyItsScreen() throws Exception {
        MainMenuScreen menu = restart();
        try {
            for (String[] option : new String[][] { { "1", MobileLogin.class.getName() }, { "3", MobileVerifed.class.getName() } }) {
                // brokerOptions[0][3] selects the screen; getNextStartedActivity removes the start
                // it returns, so the null check after it shows that only one screen was started.
                AccountStore.brokerOptions[0][3] = option[0];
                TradeHelper.openLoginPage(menu);
                assertEquals(option[1], shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
                assertNull(shadowOf(menu).getNextStartedActivity());
            }
        } finally {
            // The finally block puts the option back to an empty string even when an assertion
            // fails, so other tests do not see it.
            AccountStore.brokerOptions[0][3] = "";
        }
    }

    @Test
    public void aSecretTheServerNoLongerKnowsAsksToRegisterAgain() throws Exception {
        MainMenuScreen menu = restart();
        // A second MobileLogin for the same phone, opened outside the menu, replaces the
        // registration, so the next trade login from grid 3 shows 验证失败，请重新注册。
        register(menu, server, "13700000003").finish();
        MobileLogin elsewhere = open(MobileLogin.class, null);
        type(elsewhere, R.id.mobile_input, "13700000003");
        elsewhere.findViewById(R.id.mobile_ok).performClick();
        waitFor(elsewhere::isFinishing);
        tap((GridView) menu.findViewById(R.id.mainmenu_grid), 3);
        follow(menu, TradeLogin.class);
        waitFor(() -> showing("验证失败，请重新注册。"));
    }
}
