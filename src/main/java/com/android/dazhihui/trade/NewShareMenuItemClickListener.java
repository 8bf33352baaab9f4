/*
 * Routes taps in the new-share menu by the end of the tapped label. Without any trade accounts it
 * shows TradeHelper's warning and stops. Otherwise 新股申购 opens the subscription entry screen, and
 * each of the three query labels opens HistoryQuiry with its own screenId in the bundle. Matching
 * uses endsWith, so a label with any prefix still matches, and a label that matches none of the
 * four does nothing.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.trade.codec.TradeHelper;
import com.android.dazhihui.trade.f.HistoryQuiry;
import com.android.dazhihui.trade.f.NewShareEntrust;

final  class NewShareMenuItemClickListener
  implements AdapterView.OnItemClickListener
{
  final NewShareMenu menu;
  
  NewShareMenuItemClickListener(NewShareMenu menu)
  {
    this.menu = menu;
  }
  
  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    // The account check runs before any label is looked at, so no screen opens for a user without
    // accounts.
    if (!TradeHelper.hasAccounts())
    {
      TradeHelper.showWarn(this.menu);
      return;
    }
    if (this.menu.menuItems[position].endsWith("新股申购"))
    {
      this.menu.openScreen(NewShareEntrust.class);
      return;
    }
    if (this.menu.menuItems[position].endsWith("额度查询"))
    {
      Bundle bundle = new Bundle();
      bundle.putInt("screenId", 12556);
      this.menu.openScreen(HistoryQuiry.class, bundle);
      return;
    }
    if (this.menu.menuItems[position].endsWith("配号查询"))
    {
      Bundle bundle = new Bundle();
      bundle.putInt("screenId", 11148);
      this.menu.openScreen(HistoryQuiry.class, bundle);
      return;
    }
    if (this.menu.menuItems[position].endsWith("中签查询"))
    {
      Bundle bundle = new Bundle();
      bundle.putInt("screenId", 12024);
      this.menu.openScreen(HistoryQuiry.class, bundle);
    }
  }
}
