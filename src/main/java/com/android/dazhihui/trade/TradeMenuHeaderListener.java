/*
 * Fills ExpandableListViewEx's pinned header with the name of the TreeNode at index `group` in
 * TradeMenu.groups.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.TextView;

import com.android.dazhihui.tree.TreeNode;
import com.android.dazhihui.widget.ExpandableListViewEx;
import com.norvabex.dzh.R;

final class TradeMenuHeaderListener implements ExpandableListViewEx.HeaderListener {
	final TradeMenu menu;

	TradeMenuHeaderListener(TradeMenu menu) {
		this.menu = menu;
	}

	// 表头显示最上面可见分组的名称
	@Override
	public final void updateHeader(View header, int group) {
		// An index past the end of groups leaves the header text unchanged instead of throwing.
		if (group < menu.groups.size()) {
			((TextView) header.findViewById(R.id.parent_tv)).setText(((TreeNode) menu.groups.get(group)).getName());
		}
	}
}
