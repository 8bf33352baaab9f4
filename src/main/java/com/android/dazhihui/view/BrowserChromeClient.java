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
    public final boolean onJsAlert(WebView webView, String str, String str2, JsResult jsResult) {
        Toast.makeText(screen.getApplicationContext(), str2, Toast.LENGTH_LONG).show();
        jsResult.confirm();
        return true;
    }

    @Override
    public final void onProgressChanged(WebView webView, int i) {
        AppUtils.log("progress= " + i);
        screen.titleBar.setProgress(i);
    }
}
