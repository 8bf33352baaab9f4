/*
 * Drops a collapsed group's position from MarginMenu.expandedGroups, a static collection shared by
 * every MarginMenu.
 */
package com.android.dazhihui.trade;

import android.widget.ExpandableListView;

final class MarginGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
	final MarginMenu menu;

	MarginGroupCollapseListener(MarginMenu menu) {
		this.menu = menu;
	}

	// 记下收起的分组
	@Override
	public final void onGroupCollapse(int groupPosition) {
		// Boxing makes this remove the value, not the element at that index.
		MarginMenu.expandedGroups.remove(Integer.valueOf(groupPosition));
	}
}
