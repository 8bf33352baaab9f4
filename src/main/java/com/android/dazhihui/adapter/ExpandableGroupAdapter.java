/*
 * Adapts a list of TreeNode groups, each holding TreeItem children, to an ExpandableListView.
 * Group text comes from the node name and child text from the item label. Group and child rows
 * reuse recycled views when the list supplies them. The arrow on each group row is taken from the
 * ExpandChecker, not from the list's own expanded flag.
 */
package com.android.dazhihui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.android.dazhihui.tree.TreeItem;
import com.android.dazhihui.tree.TreeNode;
import com.norvabex.dzh.R;

import java.util.ArrayList;

/**
 * 交易菜单的二级列表: 分组是 TreeNode, 子项是 TreeItem.
 * 子项的 id 为 分组序号*100+子项序号.
 */
public class ExpandableGroupAdapter extends BaseExpandableListAdapter {
	private final Context context;
	private final ExpandChecker checker;
	/**
	 * Raw list; every element must be a TreeNode, since each accessor casts to it.
	 */
	private final ArrayList groups;

	public ExpandableGroupAdapter(Context context, ExpandChecker checker, ArrayList groups) {
		this.context = context;
		this.checker = checker;
		this.groups = groups;
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return ((TreeNode) groups.get(groupPosition)).getChildCount();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return ((TreeNode) groups.get(groupPosition)).getChild(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// For group 2, child 5 the id is 205. Ids stay distinct only while every group has fewer
		// than 100 children.
		return groupPosition * 100 + childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions that shift when groups change, so they are reported as unstable.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// Inflated only when the list has no recycled row to reuse; a reused row is simply
			// relabeled.
			view = View.inflate(context, R.layout.ui_custom_parent, null);
		}
		TextView text = (TextView) view.findViewById(R.id.parent_tv);
		text.setText(((TreeNode) groups.get(groupPosition)).getName());
		// 展开的分组箭头朝上, 收起的朝下
		int arrow = checker.isGroupExpanded(groupPosition) ? R.drawable.dropup : R.drawable.dropdown;
		text.setCompoundDrawablesWithIntrinsicBounds(0, 0, arrow, 0);
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = View.inflate(context, R.layout.ui_custom_child, null);
		}
		TreeItem item = ((TreeNode) groups.get(groupPosition)).getChild(childPosition);
		((TextView) view.findViewById(R.id.child_tv)).setText(item.getLabel());
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
