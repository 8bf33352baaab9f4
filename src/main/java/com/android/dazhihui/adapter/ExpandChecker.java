package com.android.dazhihui.adapter;

/**
 * 询问某个分组当前是否展开, ExpandableGroupAdapter 据此画分组的箭头.
 * MarginMenu 实现 isGroupExpanded, TradeMenu 以 isScreenBlocked 实现, 两者都默认转到对方的实现上.
 */
public interface ExpandChecker {
	default boolean isGroupExpanded(int group) {
		return isScreenBlocked(group);
	}

	default boolean isScreenBlocked(int group) {
		return false;
	}
}
