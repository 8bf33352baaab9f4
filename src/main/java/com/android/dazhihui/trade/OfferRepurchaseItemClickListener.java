/*
 * Reads the label from the tapped row's child_tv text view and hands it to
 * OfferRepurchaseMenu.openItem, so routing depends on the text shown, not on the row's position.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.norvabex.dzh.R;

final class OfferRepurchaseItemClickListener
  implements AdapterView.OnItemClickListener
{
  final OfferRepurchaseMenu menu;
  
  OfferRepurchaseItemClickListener(OfferRepurchaseMenu menu)
  {
    this.menu = menu;
  }
  
  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    String text = ((TextView)view.findViewById(R.id.child_tv)).getText().toString();
    OfferRepurchaseMenu.openItem(this.menu, text);
  }
}
