package com.android.dazhihui.trade;

final  class DropdownSelectForwarder
  implements DropdownSelectListener
{
  final DropDownHelper helper;
  
  DropdownSelectForwarder(DropDownHelper paramDropDownHelper)
  {
    this.helper = paramDropDownHelper;
  }
  
  @Override
  public final void onSelect(String paramString)
  {
    this.helper.changeListener.onSelect(paramString);
  }
}
