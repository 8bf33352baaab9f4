/*
 * Before each test, clears the window stack, the current window, AppUtils state and the stored
 * trade accounts. It then starts a DispatchServer given "stubs" and publishes its address as the
 * dzh.dispatch property; after each test, the server is closed and the property cleared.
 */
package com.norvabex.dzh;

import com.android.dazhihui.AppState;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.trade.AccountStore;
import com.android.dazhihui.util.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import stubs.DispatchServer;

/** 每个测试像新启动的进程: 界面栈是空的, 调度替身在本机运行, dzh.dispatch 指向它. */
public abstract class AppTest {
    DispatchServer server;

    @Before
    public void startStandIn() throws Exception {
        AppState.windowStack.clear();
        WindowsManager.current = null;
        AppUtils.cleanup();
        new AccountStore(RuntimeEnvironment.getApplication()).clear();
        // Port 0 is passed, so the address used is the one read back with address().
        server = new DispatchServer(0, "stubs");
        System.setProperty("dzh.dispatch", server.address());
    }

    @After
    public void stopStandIn() throws Exception {
        server.close();
        System.clearProperty("dzh.dispatch");
    }
}
