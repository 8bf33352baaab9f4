/*
 * Builds the margin-trading main menu as an expandable list of groups and their children. It drops
 * the bank-transfer group when TransferMenu.hasBankTransfer is false. Each child gets the numeric
 * id group*100+child, and the listeners all receive this screen. Two children, contract query and
 * eligible-securities query, have sub-options that showSubMenu lists in a dialog; onListItemClick
 * then opens the chosen one through QueryRoutes. The adapter asks isGroupExpanded, which reads the
 * static expandedGroups set.
 */
package com.android.dazhihui.trade;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.AbsListView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.ExpandChecker;
import com.android.dazhihui.adapter.ExpandableGroupAdapter;
import com.android.dazhihui.net.ResponsePacket;
import com.android.dazhihui.tree.TreeItem;
import com.android.dazhihui.tree.TreeNode;
import com.android.dazhihui.widget.CustomTitle;
import com.android.dazhihui.widget.ExpandableListViewEx;
import com.norvabex.dzh.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
	 * 融资融券交易主菜单
	 */
public class MarginMenu extends WindowsManager implements ExpandChecker {
	private String[] groupNames = { "担保品交易", "信用交易", "委托撤单", "综合查询 ", "新股申购",
			"担保品划转 ", "银证转账", "系统设置" };
	/**
	 * Row i holds the children of groupNames[i]; the two arrays must stay the same length and in
	 * step.
	 */
	private String[][] childNames = {
			{ "普通买入", "普通卖出" },
			{ "融资买入", "融券卖出", "卖券还款", "现金还款", "买券还券", "现券还券" },
			{ "委托撤单" },
			{ "资金股份", "当日成交", "当日委托", "历史成交", "历史委托", "信用资产查询", "合约查询 ",
					"融券券源查询", "标的证券查询 ", "担保品证券查询", "资金流水", "负债变动流水" },
			{ "新股申购", "额度查询", "配号查询", "中签查询" },
			{ "担保品划转", "担保品划转撤单" },
			{ "银行转证券", "证券转银行", "转账查询", "银行余额" },
			{ "超时保护 ", "安全信息", "修改交易密码", "切换账号", "退出" } };

	/**
	 * In each row, the first element is the child label that opens the dialog and must match it
	 * exactly, trailing space included. The remaining elements are the options shown.
	 */
	private String[][] subMenuNames = {
			{ "合约查询 ", "未平仓融资查询", "未平仓融券查询 " },
			{ "标的证券查询 ", "可融资标的", "可融券标的" } };

	ExpandableListViewEx expandList;
	private View headerView;
	ArrayList groups;
	private ExpandableGroupAdapter expandAdapter;
	/**
	 * Static, so it is shared by every instance; initLayout replaces it with an empty set.
	 */
	static Set expandedGroups;
	/**
	 * Remembers which subMenuNames row the open dialog came from, so onListItemClick can find the
	 * chosen label.
	 */
	private int subMenu;

	public static void showExitDialog(Activity activity) {
		new AlertDialog.Builder(activity).setIcon(R.drawable.alert_dialog_icon)
				.setTitle(R.string.ifwantmgquit)
				.setPositiveButton(R.string.confirm, new MarginExitOkListener(activity))
				.setNegativeButton(R.string.cancel, new MarginExitCancelListener()).show();
	}

	/** 有子项的一项 (合约查询, 标的证券查询): 列出子项让用户选, 选中的由 onListItemClick 打开 */
	final boolean showSubMenu(String label) {
		// For example, "合约查询 " matches row 0, so subMenu becomes 0 and the dialog titled "合约查询"
		// lists the row's other two entries. A label with no match returns false.
		for (int i = 0; i < subMenuNames.length; i++) {
			if (subMenuNames[i][0].equals(label)) {
				subMenu = i;
				showListDialog(label.trim(), Arrays.copyOfRange(subMenuNames[i], 1, subMenuNames[i].length));
				return true;
			}
		}
		return false;
	}

	@Override
	public final void onListItemClick(int position) {
		// The offset skips element 0, the trigger label. For example, position 1 with subMenu 1
		// opens "可融券标的".
		QueryRoutes.open(this, subMenuNames[subMenu][position + 1]);
	}

	public final void showSwitchAccountDialog() {
		new AlertDialog.Builder(this).setIcon(R.drawable.alert_dialog_icon)
				.setTitle("你确定更换账号？")
				.setPositiveButton(R.string.confirm, new SwitchAccountOkListener(this))
				.setNegativeButton(R.string.cancel, new MarginMenuDialogListener(this))
				.show();
	}
	@Override
	public final void initLayout() {
		Security.noop();
		TradeLoginInfo.showLoginInfo();
		this.screenId = 3050;
		setContentView(R.layout.trademenu_expand_layout);
		CustomTitle title = (CustomTitle) findViewById(R.id.mainmenu_upbar);
		title.setTitleText("融资融券");
		// Drop the bank transfer group when transfers are not available
		if (!TransferMenu.hasBankTransfer()) {
			// j ends as the index of "银证转账", or -1 if that group is absent, in which case nothing
			// is removed.
			int j = -1;
			for (int i = 0; i < this.groupNames.length; ++i) {
				if (!this.groupNames[i].equals("银证转账"))
					continue;
				j = i;
				break;
			}
			if (j != -1) {
				String[] oldGroups = this.groupNames;
				String[][] oldChildren = this.childNames;
				this.groupNames = null;
				this.childNames = null;
				this.groupNames = new String[oldGroups.length - 1];
				this.childNames = new String[oldChildren.length - 1][];
				// Both arrays shrink by one, and entries after j move down one place. For example,
				// with j=6, "系统设置" moves from index 7 to index 6.
				for (int i = 0; i < oldGroups.length; ++i) {
					if (i == j)
						continue;
					if (i > j) {
						this.groupNames[(i - 1)] = oldGroups[i];
						this.childNames[(i - 1)] = oldChildren[i];
					} else {
						this.groupNames[i] = oldGroups[i];
						this.childNames[i] = oldChildren[i];
					}
				}
			}
		}
	
		expandedGroups = new HashSet();
		this.headerView = View.inflate(this, R.layout.ui_custom_parent, null);
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT);
		this.headerView.setLayoutParams(layoutParams);
		this.expandList = ((ExpandableListViewEx) findViewById(R.id.listview));
		this.expandList.setHeaderView(this.headerView);
		this.groups = new ArrayList();
		this.expandAdapter = new ExpandableGroupAdapter(this, this, this.groups);
		this.expandList.setAdapter(this.expandAdapter);
		this.expandList.setGroupIndicator(null);
		this.expandList.setHeaderUpdateListener(new MarginListViewListener(this));
		this.expandList
				.setOnGroupCollapseListener(new MarginGroupCollapseListener(this));
		this.expandList.setOnGroupExpandListener(new MarginGroupExpandListener(this));
		this.expandList.setOnChildClickListener(new MarginChildClickListener(this));
		int i = 0;
		while (i < this.groupNames.length) {
			TreeNode node = new TreeNode(this.groupNames[i], i);
			this.groups.add(node);
			if (this.childNames[i] != null) {
				int j = 0;
				while (j < this.childNames[i].length) {
					// For example, group 1 child 2 ("卖券还款") gets id 102. Ids stay unique only
					// while a group has fewer than 100 children.
					TreeItem item = new TreeItem(this.childNames[i][j], i * 100 + j);
					node.addChild(item);
					j += 1;
				}
			}
			
			++i;
		}
		// Only the collateral-trading and credit-trading groups start expanded.
		this.expandList.expandGroup(0);
		this.expandList.expandGroup(1);
	}
	@Override
	public final void onOrientationChanged(int orientation) {
	}
	@Override
	public final void initMenu(Menu menu) {
	}
	@Override
	public final void handleResponse(ResponsePacket response) {
	}
	@Override
	public final void refresh() {
	}

	@Override
	public final boolean isGroupExpanded(int group) {
		// The group index is boxed, so this only finds groups stored in the set as Integer.
		return expandedGroups.contains(Integer.valueOf(group));
	}
	@Override
	public final void onNetworkError() {
	}
	@Override
	public final void onTimer() {
	}

	// 改了交易密码: 回到登录
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 3086 with result 4097 triggers the logout. It calls the logout dialog's
		// click handler directly, with null as the dialog and 0 as the button.
		if (requestCode == 3086 && resultCode == 4097) {
			new WindowsManagerLogoutListener(this).onClick(null, 0);
		}
	}
}
