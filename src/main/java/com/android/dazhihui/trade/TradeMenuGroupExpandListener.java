/*
 * Adds an expanded group's position to TradeMenu's static expandedGroups collection, from which
 * the collapse listener removes it.
 */
package com.android.dazhihui.trade;

import android.widget.ExpandableListView;

final class TradeMenuGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
	final TradeMenu menu;

	TradeMenuGroupExpandListener(TradeMenu menu) {
		this.menu = menu;
	}

	// 记下展开的分组
	@Override
	public final void onGroupExpand(int groupPosition) {
		TradeMenu.expandedGroups.add(Integer.valueOf(groupPosition));
	}
}
