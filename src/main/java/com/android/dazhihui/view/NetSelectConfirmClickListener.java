/*
 * Confirms the network choice made on NetSelectScreen. It checks the proxy port when choice 1 uses
 * a proxy and saves the choice and proxy settings. In mode 0 it launches the dzh activity, and in
 * every case it resets the custom server list and closes the screen.
 */
package com.android.dazhihui.view;

import android.content.Intent;
import android.view.View;

import com.android.dazhihui.AppState;
import com.android.dazhihui.trade.AccountStore;
import com.norvabex.dzh.dzh;

final class NetSelectConfirmClickListener implements View.OnClickListener {
    private final NetSelectScreen screen;

    NetSelectConfirmClickListener(NetSelectScreen netSelectScreen) {
        this.screen = netSelectScreen;
    }

    @Override
    public final void onClick(View view) {
        String proxyHost;
        int proxyPort;
        // Only one to five digits pass this check, so the parseInt below cannot fail on this path.
        if (screen.netChoice == 1 && screen.useProxy && !screen.proxyPortEdit.getText().toString().matches("\\d{1,5}")) {
            screen.showMessage("请输入正确的代理端口");
            return;
        }
        screen.settingsStore.saveInt("GPRS_CHOICE", screen.netChoice);
        // Every save to the settings store here is followed by its own close call.
        screen.settingsStore.close();
        screen.settingsStore.saveInt("CONNCET_SUCCESS", 1);
        screen.settingsStore.close();
        if (screen.netChoice == 1) {
            if (screen.useProxy) {
                proxyHost = screen.proxyHostEdit.getText().toString();
                proxyPort = Integer.parseInt(screen.proxyPortEdit.getText().toString());
            } else {
                // With no proxy, an empty host and port 0 are saved, which overwrites any earlier
                // proxy values.
                proxyHost = "";
                proxyPort = 0;
            }
            screen.settingsStore.saveString("WIFI_PROXY", proxyHost);
            screen.settingsStore.close();
            screen.settingsStore.saveInt("WIFI_PORT", proxyPort);
            screen.settingsStore.close();
        }
        if (screen.mode == 0) {
            AppState.connectionType = screen.netChoice;
            Intent intent = new Intent();
            intent.setClass(screen, dzh.class);
            screen.startActivity(intent);
        }
        AccountStore accountStore = new AccountStore(screen);
        // Empties the shared customServers array before the account store is saved with argument
        // 44 and closed.
        AccountStore.customServers = new String[0];
        accountStore.save(44);
        accountStore.close();
        screen.finish();
    }
}
