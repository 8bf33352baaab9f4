/*
 * Turns a row tap into a pick: it looks up the string at that position in the helper's items,
 * hands it to pickListener, which must already be set, and only then closes the popup.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

final class DropdownItemClickListener
  implements AdapterView.OnItemClickListener
{
  final DropDownHelper helper;
  
  DropdownItemClickListener(DropDownHelper helper)
  {
    this.helper = helper;
  }
  
  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    String item = (String)this.helper.items.get(position);
    this.helper.pickListener.onSelect(item);
    this.helper.popupWindow.dismiss();
  }
}
