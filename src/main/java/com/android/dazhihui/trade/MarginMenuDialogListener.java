/*
 * A dialog button handler bound to a MarginMenu whose click body is empty, so pressing the button
 * only closes the dialog.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

final  class MarginMenuDialogListener implements DialogInterface.OnClickListener
{
  final MarginMenu menu;
  
  MarginMenuDialogListener(MarginMenu menu)
  {
    this.menu = menu;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which) {}
}
