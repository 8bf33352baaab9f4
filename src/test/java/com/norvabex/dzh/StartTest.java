/*
 * Checks the first launch, which passes a risk dialog and a notice screen before the main menu, a
 * later launch that goes straight to the menu, and the failure message when the dispatch address
 * has no listener or its reply stops early. assertMainMenu recognises the menu by its 12 grid
 * items and its title.
 */
package com.norvabex.dzh;

import static org.junit.Assert.assertEquals;
import static com.norvabex.dzh.Driver.*;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.GridView;
import android.widget.TextView;

import com.android.dazhihui.view.BulletScreen;
import com.android.dazhihui.view.InitScreen;
import com.android.dazhihui.view.MainMenuScreen;

import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J1: 启动, 首次的风险提示和告知书, 再次启动直达主菜单, 连不上服务器或应答中途断开时的提示. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {
    static void assertMainMenu(MainMenuScreen menu) {
        GridView grid = (GridView) menu.findViewById(R.id.mainmenu_grid);
        assertEquals(12, grid.getAdapter().getCount());
        assertEquals("大智慧", ((TextView) menu.findViewById(R.id.title_text)).getText().toString());
    }

    @Test
    public void freshInstallGoesThroughDisclaimerAndLaterLaunchGoesStraightToMainMenu() throws Exception {
        InitScreen init = launch();
        AlertDialog risk = waitForDialog(null);
        assertTrue(message(risk).contains("证券市场有风险"));
        press(risk, DialogInterface.BUTTON_POSITIVE);

        BulletScreen bullet = follow(init, BulletScreen.class);
        // waitForDialog is passed the risk dialog here, and the first failure dialog later, so the
        // dialog already shown is kept apart from the new one.
        AlertDialog notice = waitForDialog(risk);
        press(notice, DialogInterface.BUTTON_POSITIVE);
        assertTrue(bullet.isFinishing());
        assertMainMenu(follow(bullet, MainMenuScreen.class));

        InitScreen again = launch();
        // The second launch shows no dialog; InitScreen finishes on its own and the main menu
        // follows.
        waitFor(again::isFinishing);
        assertMainMenu(follow(again, MainMenuScreen.class));
    }

    @Test
    public void withoutDispatchServerTheStartEndsInAMessage() throws Exception {
        int closedPort;
        // Binding port 0 and closing it at once yields a port with no listener, so the dispatch
        // connection fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("dzh.dispatch", "127.0.0.1:" + closedPort);
        InitScreen init = launch();
        AlertDialog dialog = waitForDialog(null);
        assertTrue(message(dialog).contains("连接服务器失败"));
        assertTrue(!init.isFinishing());

        // 调度服务器的应答只到一半连接就断了: 同样提示, 不停在闪屏上
        try (ServerSocket dropping = new ServerSocket(0)) {
            System.setProperty("dzh.dispatch", "127.0.0.1:" + dropping.getLocalPort());
            launch();
            // The test accepts the app's connection itself, reads up to 1024 bytes of its request
            // and writes a nine-byte reply; leaving the try block closes the socket, so the app
            // sees the stream end before a complete answer.
            try (Socket accepted = dropping.accept()) {
                accepted.getInputStream().read(new byte[1024]);
                accepted.getOutputStream().write(new byte[] { '{', 0, 0, 0, 0, 100, 0, 1, 2 });
            }
            assertTrue(message(waitForDialog(dialog)).contains("连接服务器失败"));
        }
    }
}
