/*
 * Flips the NetSelectScreen proxy flag on each click, shows the new value on the proxy check box,
 * and displays the host and port fields only while a proxy is in use.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.CheckBox;

final class ProxyToggleClickListener implements View.OnClickListener {
    private final NetSelectScreen screen;

    ProxyToggleClickListener(NetSelectScreen netSelectScreen) {
        this.screen = netSelectScreen;
    }

    @Override
    public final void onClick(View view) {
        boolean checked = true;
        screen.useProxy = !screen.useProxy;
        CheckBox checkBox = screen.proxyCheckBox;
        if (!screen.useProxy) {
            checked = false;
        }
        checkBox.setChecked(checked);
        if (screen.useProxy) {
            // GONE rather than INVISIBLE, so the hidden fields take up no layout space.
            screen.proxyHostEdit.setVisibility(View.VISIBLE);
            screen.proxyPortEdit.setVisibility(View.VISIBLE);
            return;
        }
        screen.proxyHostEdit.setVisibility(View.GONE);
        screen.proxyPortEdit.setVisibility(View.GONE);
    }
}
