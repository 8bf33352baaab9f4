package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.norvabex.dzh.R;

final class OfferRepurchaseItemClickListener
  implements AdapterView.OnItemClickListener
{
  final OfferRepurchaseMenu menu;
  
  OfferRepurchaseItemClickListener(OfferRepurchaseMenu paramOfferRepurchaseMenu)
  {
    this.menu = paramOfferRepurchaseMenu;
  }
  
  @Override
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    String text = ((TextView)paramView.findViewById(R.id.child_tv)).getText().toString();
    OfferRepurchaseMenu.openItem(this.menu, text);
  }
}
