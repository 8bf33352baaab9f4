package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

final class DropdownItemClickListener
  implements AdapterView.OnItemClickListener
{
  final DropDownHelper helper;
  
  DropdownItemClickListener(DropDownHelper paramDropDownHelper)
  {
    this.helper = paramDropDownHelper;
  }
  
  @Override
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    String item = (String)this.helper.items.get(paramInt);
    this.helper.pickListener.onSelect(item);
    this.helper.popupWindow.dismiss();
  }
}
