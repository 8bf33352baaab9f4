/*
 * List adapter for the main menu screen that shows one group at a time from two parallel string
 * tables: items gives each row's title and subItems its subtitle, both indexed first by groupIndex
 * and then by row position. Callers switch groups by setting the public groupIndex and then
 * refreshing the list.
 */
package com.android.dazhihui.view;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.dazhihui.AppState;
import com.norvabex.dzh.R;

final class MainMenuAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private String[][] items;
    /**
     * Selects which row of items and subItems is shown, so it must be a valid index into both
     * tables.
     */
    public int groupIndex;
    private String[][] subItems;
    final MainMenuScreen screen;

    public MainMenuAdapter(MainMenuScreen mainMenuScreen, String[][] items, String[][] subItems) {
        this.screen = mainMenuScreen;
        this.inflater = LayoutInflater.from(mainMenuScreen);
        this.items = items;
        this.subItems = subItems;
    }

    @Override
    public final int getCount() {
        return this.items[this.groupIndex].length;
    }

    @Override
    public final Object getItem(int position) {
        return this.items[this.groupIndex][position];
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // Rows are recycled: a view is inflated only when none is supplied, and its two TextViews
        // are cached in a ViewHolder tag so later reuse skips findViewById.
        if (view == null) {
            view = this.inflater.inflate(R.layout.listview_ele_2, null);
            viewHolder = new ViewHolder(this);
            viewHolder.text1 = (TextView) view.findViewById(R.id.listele2_tx01);
            viewHolder.text2 = (TextView) view.findViewById(R.id.listele2_tx02);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Sizes and colours are set again on every bind, so a recycled row picks up the current
        // AppState text sizes.
        viewHolder.text1.setTextSize(AppState.listTextSize);
        viewHolder.text1.setTextColor(Color.WHITE);
        viewHolder.text2.setTextSize(AppState.listSubTextSize);
        viewHolder.text2.setTextColor(-31998);
        viewHolder.text1.setText(this.items[this.groupIndex][position]);
        // The group in subItems needs at least as many entries as the one in items, because
        // getCount reads only items.
        viewHolder.text2.setText(this.subItems[this.groupIndex][position]);
        return view;
    }
}
