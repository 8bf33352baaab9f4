/*
 * Shows a string array as plain one-line list rows for the trade menus.
 */
package com.android.dazhihui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * 交易各菜单的列表: 一行一项.
 */
public final class MenuListAdapter extends ArrayAdapter<String> {
	public MenuListAdapter(Context context, String[] items) {
		super(context, android.R.layout.simple_list_item_1, items);
	}
}
