/*
 * List adapter that accumulates pages of items and loads more when the user stops scrolling at the
 * end of the list. A loading footer and the loading flag mark an outstanding request: showing the
 * footer sets the flag, and only addItems clears it and removes the footer. The context must be a
 * StockInfoScreen, which is asked for the next page.
 */
package com.android.dazhihui.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.android.dazhihui.view.StockInfoScreen;
import com.norvabex.dzh.R;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class LoadMoreAdapter extends BaseAdapter
  implements AbsListView.OnScrollListener
{
  private View footerView;
  private ArrayList items = new ArrayList();
  private int totalCount;
  private Context context;
  private ListView listView;
  private boolean loading;

  /**
   * The footer is shown and loading is true from the start, so no scroll request is made until the
   * first addItems arrives.
   */
  public LoadMoreAdapter(ListView listView, Context context)
  {
    this.context = context;
    this.listView = listView;
    
    this.footerView = LayoutInflater.from(context).inflate(R.layout.loading, null);
    setFooterVisible(true);
  }

  private void setFooterVisible(boolean visible) {
    if (visible) {
      this.loading = true;
      this.listView.addFooterView(this.footerView);
    }
    else {
      this.listView.removeFooterView(this.footerView);
    }
  }

  public final void setTotalCount(int count) {
    this.totalCount = count;
  }

  public final void addItems(ArrayList newItems) {
    this.loading = false;
    ArrayList list = this.items;
    Iterator iterator = newItems.iterator();
    while (iterator.hasNext()) {
      Object item = iterator.next();
      list.add(item);
    }
    setFooterVisible(false);
    
    /** 确认数据变化 **/
    notifyDataSetChanged();
  }

  public final int getCount() {
    return this.items.size();
  }

  public Object getItem(int position) {
    return this.items.get(position);
  }

  public long getItemId(int position) {
    return position;
  }

  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
  }

  // 监听滑动事件
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    switch (scrollState)
    {
    default:
      break;
    case SCROLL_STATE_IDLE:
      int total = this.totalCount;
      // 当前屏幕中显示的子项的最小的一个Item下标，注意是从0开始
      int first = this.listView.getFirstVisiblePosition();
      // 当前屏幕显示的子view的数量
      int childCount = this.listView.getChildCount();
      int count = getCount();
      // For example, with totalCount 50, 20 items, first visible position 12 and 8 children: 12+8
      // >= 20, nothing is loading and 20 < 50, so one more page is requested. If totalCount is
      // left at 0, nothing is ever requested.
      if ((first + childCount >= count) && (!this.loading) && (count < total))
      {
        /**
         * 【滑动到底部】且还有未加载的数据
         */
        setFooterVisible(true);
        
        // 此时要求重新请求数据
        ((StockInfoScreen) context).loadMoreData();
      }
    }
  }
}
