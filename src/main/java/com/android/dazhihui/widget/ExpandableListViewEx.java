/*
 * Expandable list that is its own scroll listener. On each scroll it finds the group of the first
 * visible row after any header rows, and passes that group and the header view to a
 * HeaderListener. Nothing is updated until both a header and a listener are set.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * 带表头的二级列表: setHeaderView 把表头加在列表最上面,
 * 列表滚动时把最上面可见的分组交给表头监听去刷新表头.
 */
public class ExpandableListViewEx extends ExpandableListView implements AbsListView.OnScrollListener {
	/** 刷新表头, group 为最上面可见的分组 */
	public interface HeaderListener {
		void updateHeader(View header, int group);
	}

	private View headerView;
	private HeaderListener headerListener;

	public ExpandableListViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		// AbsListView keeps one scroll listener, so a later setOnScrollListener call would replace
		// this one and stop the header updates.
		setOnScrollListener(this);
	}

	public void setHeaderView(View view) {
		headerView = view;
		addHeaderView(view);
	}

	public void setHeaderListener(HeaderListener listener) {
		headerListener = listener;
	}

	public void setHeaderUpdateListener(HeaderListener listener) {
		setHeaderListener(listener);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (headerView == null || headerListener == null) {
			return;
		}
		// Header rows are skipped: at the top, firstVisibleItem 0 is raised to the header count so
		// that the first group row is used.
		int position = Math.max(firstVisibleItem, getHeaderViewsCount());
		int group = getPackedPositionGroup(getExpandableListPosition(position));
		// A position outside the groups and children packs to a null position, whose group is -1,
		// and the header is then left as it is.
		if (group >= 0) {
			headerListener.updateHeader(headerView, group);
		}
	}
}
