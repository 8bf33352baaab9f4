/*
 * Chrome client for the browser screen that shows JavaScript alerts as long toasts and passes
 * page-load progress to the screen's title bar.
 */
package com.android.dazhihui.view;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.android.dazhihui.util.AppUtils;

final class BrowserChromeClient extends WebChromeClient {
    final BrowserScreen screen;

    BrowserChromeClient(BrowserScreen browserScreen) {
        this.screen = browserScreen;
    }

    @Override
    public final boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        Toast.makeText(screen.getApplicationContext(), message, Toast.LENGTH_LONG).show();
        // Confirming lets the page script continue, and returning true tells WebView the alert was
        // handled, so it shows no dialog of its own.
        jsResult.confirm();
        return true;
    }

    @Override
    public final void onProgressChanged(WebView webView, int progress) {
        AppUtils.log("progress= " + progress);
        screen.titleBar.setProgress(progress);
    }
}
