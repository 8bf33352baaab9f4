/*
 * Covers the trade menu items that follow a successful trade login: reserved message, trade and
 * authentication passwords, account switching, service information and idle protection. Each test
 * registers its own phone number with register, takes the first branch through chooseBranch, and
 * signs in through logInTo, which submits account 10001 with the shown code, waits for the login
 * screen to finish and follows to TradeMenu. Wrong inputs are usually tried first; the error
 * dialog is closed with its positive button before the correct input is typed on the same screen.
 * The last test signs in with account 10003, which must save a reserved message before TradeMenu
 * opens.
 */
package com.norvabex.dzh;

import static com.norvabex.dzh.Driver.*;
import static com.norvabex.dzh.TradeLoginTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import com.android.dazhihui.trade.AccountVerify;
import com.android.dazhihui.trade.AuthenticationPass;
import com.android.dazhihui.trade.EarmarkedEitor;
import com.android.dazhihui.trade.Security;
import com.android.dazhihui.trade.SetupMenu;
import com.android.dazhihui.trade.f.HistoryQuiry;
import com.android.dazhihui.trade.f.HoldQuiry;
import com.android.dazhihui.AppState;
import com.android.dazhihui.ProtectionActivity;
import android.widget.ListView;
import com.android.dazhihui.trade.ServiceInfo;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.TradeMenu;
import com.android.dazhihui.trade.codec.TradeHelper;
import com.android.dazhihui.trade.f.AccountPass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J30 安全信息和密码, J31 退出交易. */
@RunWith(RobolectricTestRunner.class)
public class SecurityTest extends AppTest {
    static TradeMenu logInTo(TradeLogin login, String password) throws Exception {
        logIn(login, "10001", password, true);
        waitFor(login::isFinishing);
        return follow(login, TradeMenu.class);
    }

    @Test
    public void reservedMessageChangesOnlyAfterTheRightPassword() throws Exception {
        TradeMenu menu = logInTo(chooseBranch(register(restart(), server, "13700000011")), "111111");
        TradeQueryTest.item(menu, "安全信息");
        Security security = follow(menu, Security.class);
        click(security.getWindow().getDecorView(), "修改预留信息");
        AccountVerify verify = follow(security, AccountVerify.class);
        // The wrong password leaves the verify screen open, so the right one is typed into the
        // same field; only then does EarmarkedEitor open.
        type(verify, R.id.client_pass, "222222");
        verify.findViewById(R.id.confirm).performClick();
        assertTrue(showing("客户号或者密码错误"));
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        type(verify, R.id.client_pass, "111111");
        verify.findViewById(R.id.confirm).performClick();
        EarmarkedEitor editor = follow(verify, EarmarkedEitor.class);
        type(editor, R.id.earma_et, "芝麻开门");
        editor.findViewById(R.id.certian).performClick();
        waitFor(() -> showing("预留信息修改成功"));
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(editor.isFinishing());
        // Security.earmarkedContent is static, so the saved text is read from the class after the
        // editor has finished.
        assertEquals("芝麻开门", Security.earmarkedContent);
    }

    @Test
    public void changedTradePasswordIsTheOneToLogInWith() throws Exception {
        TradeMenu menu = logInTo(chooseBranch(register(restart(), server, "13700000012")), "111111");
        TradeQueryTest.item(menu, "修改交易密码");
        // The Intent is only peeked, leaving the start queued for follow; it is kept because
        // receiveResult later needs that same Intent to deliver result 4097 back to the menu.
        Intent opened = shadowOf(menu).peekNextStartedActivityForResult().intent;
        AccountPass pass = follow(menu, AccountPass.class);
        type(pass, R.id.et_old_pass, "222222");
        type(pass, R.id.et_new_pass, "654321");
        type(pass, R.id.et_confirm, "654321");
        // The old password 222222 is wrong, so 原密码错误 appears; afterwards only the old field is
        // retyped while the new and confirm fields keep 654321.
        pass.findViewById(R.id.btn).performClick();
        waitFor(() -> showing("原密码错误"));
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        type(pass, R.id.et_old_pass, "111111");
        pass.findViewById(R.id.btn).performClick();
        waitFor(() -> showing("交易密码修改成功"));
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(pass.isFinishing());
        // Delivering 4097 to the menu makes it finish and open TradeLogin, where 111111 is now
        // refused with 密码错误 and 654321 is accepted.
        shadowOf(menu).receiveResult(opened, 4097, null);
        assertTrue(menu.isFinishing());
        TradeLogin login = follow(menu, TradeLogin.class);
        logIn(login, "10001", "111111", true);
        waitFor(() -> showing("密码错误"));
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        logInTo(login, "654321");
    }

    @Test
    public void switchingAccountLeavesTheTradeMenuForLogin() throws Exception {
        TradeMenu menu = logInTo(chooseBranch(register(restart(), server, "13700000013")), "111111");
        TradeQueryTest.item(menu, "切换账号");
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(menu.isFinishing());
        // After the positive button the menu finishes, TradeHelper.isLoggedIn() is false and
        // TradeLogin is the next screen.
        assertFalse(TradeHelper.isLoggedIn());
        follow(menu, TradeLogin.class);
    }

    @Test
    public void authenticationPasswordChangesOnlyFromTheRightOne() throws Exception {
        TradeMenu menu = logInTo(chooseBranch(register(restart(), server, "13700000014")), "111111");
        TradeQueryTest.item(menu, "修改认证口令");
        AuthenticationPass pass = follow(menu, AuthenticationPass.class);
        type(pass, R.id.et_old_authentication, "135790");
        type(pass, R.id.et_new_authentication, "246810");
        // The confirm value differs from the new one in its last digit, so a toast containing 不一致
        // appears and there is no dialog to dismiss.
        type(pass, R.id.et_confirm, "246811");
        pass.findViewById(R.id.btn).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("不一致"));
        // The same request is sent twice with old value 135790: the first succeeds, and the second
        // fails with 原认证口令错误 because the value was already changed to 246810.
        for (String answer : new String[] { "认证口令修改成功", "原认证口令错误" }) {
            type(pass, R.id.et_old_authentication, "135790");
            type(pass, R.id.et_new_authentication, "246810");
            type(pass, R.id.et_confirm, "246810");
            pass.findViewById(R.id.btn).performClick();
            waitFor(() -> showing(answer));
            press(dialog(), DialogInterface.BUTTON_POSITIVE);
        }
    }

    @Test
    public void serviceInfoShowsTheRegisteredPhone() throws Exception {
        TradeMenu menu = logInTo(chooseBranch(register(restart(), server, "13700000015")), "111111");
        TradeQueryTest.item(menu, "服务信息");
        ServiceInfo info = follow(menu, ServiceInfo.class);
        // startsWith ties the first two lines of the text to the phone registered in this test and
        // to an opened trade service.
        waitFor(() -> texts(info.findViewById(R.id.show)).startsWith("手机号: 13700000015\n交易服务: 已开通"));
    }

    @Test
    public void shorterProtectionTimeEndsAnIdleSessionSooner() throws Exception {
        TradeMenu menu = logInTo(chooseBranch(register(restart(), server, "13700000016")), "111111");
        TradeQueryTest.item(menu, "超时保护");
        Intent opened = shadowOf(menu).peekNextStartedActivityForResult().intent;
        SetupMenu setup = follow(menu, SetupMenu.class);
        tap((ListView) setup.findViewById(R.id.TradeMenu_ListView), 0);
        // Item 0 of the setup list, then item 0 of its dialog, sets the protection time used
        // below; with a query between them, moving lastActiveTime back by 4 and then 2 minutes
        // keeps each idle gap short although 6 minutes pass in total, and only a single 6-minute
        // gap opens ProtectionActivity.
        tap(dialog().getListView(), 0);
        // 一直在操作的不退出: 登录 6 分钟后, 上次查询在 2 分钟前
        AppState.lastActiveTime -= 4 * 60000L;
        TradeQueryTest.item(menu, "资金股份");
        follow(menu, HoldQuiry.class);
        AppState.lastActiveTime -= 2 * 60000L;
        TradeQueryTest.item(menu, "当日委托");
        follow(menu, HistoryQuiry.class);
        Intent next = shadowOf(menu).peekNextStartedActivity();
        // next may be null or another screen; only a ProtectionActivity start fails the check.
        assertTrue(next == null || !next.getComponent().getClassName().equals(ProtectionActivity.class.getName()));
        AppState.lastActiveTime = System.currentTimeMillis() - 6 * 60000L;
        TradeQueryTest.item(menu, "资金股份");
        follow(follow(menu, HoldQuiry.class), ProtectionActivity.class);
        AppState.protectTime = 10;
        // 委托设置里改了交易密码: 退出到登录
        tap((ListView) setup.findViewById(R.id.TradeMenu_ListView), 1);
        // Result 4097 from the screen opened by setup item 1 finishes the setup screen; the same
        // result sent to the menu through the saved Intent then leads to TradeLogin.
        shadowOf(setup).receiveResult(shadowOf(setup).peekNextStartedActivityForResult().intent, 4097, null);
        assertTrue(setup.isFinishing());
        shadowOf(menu).receiveResult(opened, 4097, null);
        follow(menu, TradeLogin.class);
    }

    @Test
    public void accountWithoutReservedMessageSetsOneBeforeTheMenu() throws Exception {
        TradeLogin login = chooseBranch(register(restart(), server, "13700000017"));
        // Account 10003 with 444444 leads to EarmarkedEitor instead of TradeMenu; the menu follows
        // only after 预留信息修改成功 is confirmed.
        logIn(login, "10003", "444444", true);
        waitFor(login::isFinishing);
        EarmarkedEitor editor = follow(login, EarmarkedEitor.class);
        type(editor, R.id.earma_et, "马到成功");
        editor.findViewById(R.id.certian).performClick();
        waitFor(() -> showing("预留信息修改成功"));
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        follow(editor, TradeMenu.class);
    }
}
