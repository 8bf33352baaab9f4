package com.norvabex.dzh;

import static com.norvabex.dzh.Driver.*;
import static com.norvabex.dzh.TradeLoginTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.android.dazhihui.trade.AccountVerify;
import com.android.dazhihui.trade.EarmarkedEitor;
import com.android.dazhihui.trade.Security;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.TradeMenu;
import com.android.dazhihui.view.MainMenuScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J30 安全信息和密码, J31 退出交易. */
@RunWith(RobolectricTestRunner.class)
public class SecurityTest extends AppTest {
    @Test
    public void reservedMessageChangesOnlyAfterTheRightPassword() throws Exception {
        MainMenuScreen main = restart();
        TradeLogin login = chooseBranch(register(main, server, "13700000011"));
        logIn(login, "10001", "111111", true);
        waitFor(login::isFinishing);
        TradeMenu menu = follow(login, TradeMenu.class);
        TradeQueryTest.item(menu, "安全信息");
        Security security = follow(menu, Security.class);
        click(security.getWindow().getDecorView(), "修改预留信息");
        AccountVerify verify = follow(security, AccountVerify.class);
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
        assertEquals("芝麻开门", Security.earmarkedContent);
    }
}
