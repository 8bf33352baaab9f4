package com.android.dazhihui.view;

import android.widget.TextView;

final class ViewHolder {
    TextView text1;
    TextView text2;
    final MainMenuAdapter adapter;

    private ViewHolder(MainMenuAdapter mainMenuAdapter) {
        this.adapter = mainMenuAdapter;
    }

    ViewHolder(MainMenuAdapter mainMenuAdapter, byte b) {
        this(mainMenuAdapter);
    }
}
