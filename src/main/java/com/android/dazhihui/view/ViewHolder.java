/*
 * Caches a list row's two TextViews for MainMenuAdapter, so recycled rows skip findViewById.
 */
package com.android.dazhihui.view;

import android.widget.TextView;

final class ViewHolder {
    TextView text1;
    TextView text2;
    final MainMenuAdapter adapter;

    ViewHolder(MainMenuAdapter mainMenuAdapter) {
        this.adapter = mainMenuAdapter;
    }
}
