/*
 * Adds an expanded group's position to the static MarginMenu.expandedGroups, which the collapse
 * listener removes it from.
 */
package com.android.dazhihui.trade;

import android.widget.ExpandableListView;

final class MarginGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
	final MarginMenu menu;

	MarginGroupExpandListener(MarginMenu menu) {
		this.menu = menu;
	}

	// 记下展开的分组
	@Override
	public final void onGroupExpand(int groupPosition) {
		MarginMenu.expandedGroups.add(Integer.valueOf(groupPosition));
	}
}
