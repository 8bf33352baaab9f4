/*
 * A dialog button handler bound to a SetupMenu whose click body is empty; the press just closes
 * the dialog.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

final class SetupMenuDialogListener
  implements DialogInterface.OnClickListener
{
  final SetupMenu menu;
  
  SetupMenuDialogListener(SetupMenu menu)
  {
    this.menu = menu;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which) {}
}
