package com.android.dazhihui.trade;

import android.content.DialogInterface;

final  class MarginMenuDialogListener implements DialogInterface.OnClickListener
{
  final MarginMenu menu;
  
  MarginMenuDialogListener(MarginMenu paramMarginMenu)
  {
    this.menu = paramMarginMenu;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {}
}
