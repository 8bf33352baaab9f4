/*
 * Tests quote-service account flows, each starting from restart(): phone registration with the SMS
 * code the server recorded, login input errors, SMS and hotline registration, recommending to a
 * friend, and the browser entries. server.accounts is read to get codes and written to grant
 * limits, which are then checked in AppState after another restart(). Sent SMS, started intents
 * and WebView loads are checked through Robolectric shadows.
 */
package com.norvabex.dzh;

import static com.norvabex.dzh.Driver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.android.dazhihui.AppState;
import com.android.dazhihui.WarnActivity;
import com.android.dazhihui.view.BrowserScreen;
import com.android.dazhihui.view.MainMenuScreen;
import com.android.dazhihui.view.PartstaticScreen;
import com.android.dazhihui.view.RegisterScreen;
import com.android.dazhihui.view.ToldFriendScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** J7 行情服务的注册登录和推荐给好友, J8 网页. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTest {
    /**
     * Sets the text directly, with no focus or key events.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static RegisterScreen openRegister(MainMenuScreen menu) {
        // The 注册 entry on the main upbar; the 登录 entry opens the same RegisterScreen class.
        click(menu.findViewById(R.id.mainmenu_upbar), "注册");
        return follow(menu, RegisterScreen.class);
    }

    @Test
    public void registerWithPhoneAndCodeLogInAndLogInAutomaticallyNextStart() throws Exception {
        MainMenuScreen menu = restart();
        // Grid item 7 depends on the account: unregistered, it opens WarnActivity asking to
        // register; after the server grant and a restart, it opens PartstaticScreen.
        tap((GridView) menu.findViewById(R.id.mainmenu_grid), 7);
        follow(menu, WarnActivity.class);
        assertTrue(message(dialog()).contains("需要注册"));

        RegisterScreen register = openRegister(menu);
        type(register, R.id.reg_phone, "13800138000");
        register.findViewById(R.id.reg_phone_ok).performClick();
        // The test waits for the server to hold a code for this phone, then types that same code.
        waitFor(() -> server.accounts.smsCode("13800138000") != null);
        type(register, R.id.reg_code, server.accounts.smsCode("13800138000"));
        register.findViewById(R.id.reg_code_ok).performClick();
        EditText password = (EditText) register.findViewById(R.id.reg_password);
        // The app fills reg_password with six characters after the code is accepted. Logging in
        // with it finishes the screen and sets userId to U plus the phone.
        waitFor(() -> password.getText().length() == 6);
        register.findViewById(R.id.reg_login_ok).performClick();
        waitFor(register::isFinishing);
        assertEquals("U13800138000", AppState.userId);
        assertEquals(0, AppState.limits);

        // The grant is made before restart(); after it, AppState.limits comes to 1 << 4, that is
        // 16.
        server.accounts.grant("13800138000", 1 << 4);
        menu = restart();
        waitFor(() -> AppState.limits == 1 << 4);
        tap((GridView) menu.findViewById(R.id.mainmenu_grid), 7);
        follow(menu, PartstaticScreen.class);
    }

    @Test
    public void wrongEntriesGetTheCodesAnswers() throws Exception {
        MainMenuScreen menu = restart();
        RegisterScreen register = openRegister(menu);
        // Ten digits are refused with no wait, so the initial step is still shown. Eleven digits
        // pass, and a wrong code then brings 验证码错误.
        type(register, R.id.reg_phone, "1380013800");
        register.findViewById(R.id.reg_phone_ok).performClick();
        assertTrue(register.findViewById(R.id.reg_initial).isShown());
        type(register, R.id.reg_phone, "13800138000");
        register.findViewById(R.id.reg_phone_ok).performClick();
        type(register, R.id.reg_code, "999999");
        register.findViewById(R.id.reg_code_ok).performClick();
        waitFor(() -> showing("验证码错误"));

        click(menu.findViewById(R.id.mainmenu_upbar), "登录");
        RegisterScreen login = follow(menu, RegisterScreen.class);
        // A 3-character user is refused locally, since the toast is checked with no wait. A
        // well-formed but unknown user gets 用户名或密码错误 in reg_status, and reg_retry brings back the
        // login view.
        type(login, R.id.reg_user, "abc");
        type(login, R.id.reg_password, "1234");
        login.findViewById(R.id.reg_login_ok).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("不能少于4位"));
        type(login, R.id.reg_user, "13900000000");
        type(login, R.id.reg_password, "123456");
        login.findViewById(R.id.reg_login_ok).performClick();
        TextView status = (TextView) login.findViewById(R.id.reg_status);
        waitFor(() -> status.getText().toString().equals("用户名或密码错误"));
        login.findViewById(R.id.reg_retry).performClick();
        assertTrue(login.findViewById(R.id.reg_login).isShown());
    }

    @Test
    public void smsRegisterHotlineAndWebRegister() throws Exception {
        MainMenuScreen menu = restart();
        RegisterScreen register = openRegister(menu);
        register.findViewById(R.id.reg_sms).performClick();
        register.findViewById(R.id.reg_sms_send).performClick();
        assertEquals("10698010", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals(33, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText().length());
        // After sending, WarnActivity opens; after reg_back, pressing reg_sms alone opens it again
        // with no send step.
        follow(register, WarnActivity.class);
        register.findViewById(R.id.reg_back).performClick();
        register.findViewById(R.id.reg_sms).performClick();
        follow(register, WarnActivity.class);

        register.findViewById(R.id.reg_call1).performClick();
        // Each button's started activity is read with getNextStartedActivity; the web button also
        // finishes the register screen.
        Intent call = shadowOf(register).getNextStartedActivity();
        assertEquals("tel:95500", call.getDataString());
        register.findViewById(R.id.reg_web).performClick();
        assertTrue(shadowOf(register).getNextStartedActivity().getDataString().startsWith("http://www.portal.example/market/register"));
        assertTrue(register.isFinishing());
    }

    @Test
    public void recommendToAFriendSendsAnSms() throws Exception {
        MainMenuScreen menu = restart();
        // Options-menu item 4 opens ToldFriendScreen; sending goes to the typed number and
        // finishes the screen.
        shadowOf(menu).clickMenuItem(4);
        ToldFriendScreen friend = follow(menu, ToldFriendScreen.class);
        type(friend, R.id.friend_phone, "13700000000");
        friend.findViewById(R.id.friend_send).performClick();
        assertEquals("13700000000", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertTrue(friend.isFinishing());
    }

    @Test
    public void webEntriesOpenTheBrowserOnTheirPages() throws Exception {
        MainMenuScreen menu = restart();
        GridView grid = (GridView) menu.findViewById(R.id.mainmenu_grid);
        // Grid items 9 and 10 each open a BrowserScreen loading a fixed page.
        tap(grid, 9);
        BrowserScreen news = follow(menu, BrowserScreen.class);
        ShadowWebView web = shadowOf((android.webkit.WebView) news.findViewById(R.id.browser_web));
        assertEquals("http://news.example/wap/news/news/qs/index.html", web.getLastLoadedUrl());
        tap(grid, 10);
        BrowserScreen attention = follow(menu, BrowserScreen.class);
        assertEquals("http://quotes.example/market/index/t/1/qs/1", shadowOf((android.webkit.WebView) attention.findViewById(R.id.browser_web)).getLastLoadedUrl());
        // Progress is fed straight to the page's WebChromeClient, and the upbar shows it as a
        // percentage.
        shadowOf((android.webkit.WebView) attention.findViewById(R.id.browser_web)).getWebChromeClient().onProgressChanged(null, 40);
        assertTrue(texts(attention.findViewById(R.id.mainmenu_upbar)).contains("40%"));
        // 页面的 alert 显示后得到确认, 页面的脚本接着运行
        boolean[] confirmed = { false };
        // The JsResult receiver records getResult(), so confirmed[0] is true only if the alert
        // handler confirmed.
        shadowOf((android.webkit.WebView) attention.findViewById(R.id.browser_web)).getWebChromeClient()
                .onJsAlert(null, "", "欢迎", new android.webkit.JsResult(result -> confirmed[0] = result.getResult()));
        assertTrue(confirmed[0]);
        // 首页 on the bottom bar reloads the grid item 9 page in this browser.
        click(attention.findViewById(R.id.mainmenu_btnbar), "首页");
        assertEquals("http://news.example/wap/news/news/qs/index.html", shadowOf((android.webkit.WebView) attention.findViewById(R.id.browser_web)).getLastLoadedUrl());
    }
}
