package com.android.dazhihui.trade;

import android.content.DialogInterface;

final class SetupMenuDialogListener
  implements DialogInterface.OnClickListener
{
  final SetupMenu menu;
  
  SetupMenuDialogListener(SetupMenu paramSetupMenu)
  {
    this.menu = paramSetupMenu;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {}
}
