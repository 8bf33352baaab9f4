package com.android.dazhihui.trade;

import android.view.View;

final class DropdownArrowClickListener
  implements View.OnClickListener
{
  final DropdownAdapter adapter;
  private final int position;
  private final String item;
  
  DropdownArrowClickListener(DropdownAdapter paramDropdownAdapter, int paramInt, String paramString)
  {
    this.adapter = paramDropdownAdapter;
    this.position = paramInt;
    this.item = paramString;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    this.adapter.selectListener.onSelect(this.item);
  }
}
