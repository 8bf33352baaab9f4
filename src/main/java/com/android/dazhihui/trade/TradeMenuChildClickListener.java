/*
 * Handles taps on child rows of the trade menu. It reads the row's label from the adapter and
 * dispatches on it: QueryRoutes gets the first chance, then the board, account-switch and quit
 * actions.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.ExpandableListView;

import com.android.dazhihui.tree.TreeItem;

final class TradeMenuChildClickListener implements ExpandableListView.OnChildClickListener {
	final TradeMenu menu;

	TradeMenuChildClickListener(TradeMenu menu) {
		this.menu = menu;
	}

	// 按子项名称分派: 银证转账分组可能被去掉, 子项 id (分组*100+子项) 会随之变化
	@Override
	public final boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
		String label = ((TreeItem) parent.getExpandableListAdapter().getChild(groupPosition, childPosition)).getLabel();
		if (QueryRoutes.open(menu, label)) {
			return true;
		} else if (label.equals("退市整理板开通") || label.equals("风险警示板开通")) {
			// The delisting board sets function 12332 and the risk-warning board sets 12336; the
			// value is stored on the menu before queryBoardAgreement runs.
			menu.boardFunction = label.equals("退市整理板开通") ? 12332 : 12336;
			menu.queryBoardAgreement();
		} else if (label.equals("切换账号")) {
			SetupMenu.confirmChangeAccount(menu);
		} else if (label.equals("退出")) {
			menu.showQuitDialog();
		}
		// Unknown labels also return true, so every click counts as handled.
		return true;
	}
}
