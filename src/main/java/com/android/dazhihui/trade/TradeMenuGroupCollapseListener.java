/*
 * Drops a collapsed group's position from TradeMenu's static expandedGroups collection.
 */
package com.android.dazhihui.trade;

import android.widget.ExpandableListView;

final class TradeMenuGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
	final TradeMenu menu;

	TradeMenuGroupCollapseListener(TradeMenu menu) {
		this.menu = menu;
	}

	// 记下收起的分组
	@Override
	public final void onGroupCollapse(int groupPosition) {
		// Boxing makes this remove by value rather than by index when the collection is a List.
		TradeMenu.expandedGroups.remove(Integer.valueOf(groupPosition));
	}
}
