/*
 * Refreshes the helper's anchor arrow whenever the popup closes, including closes caused by
 * outside touches or the back key.
 */
package com.android.dazhihui.trade;

import android.widget.PopupWindow;

final class DropdownDismissListener
  implements PopupWindow.OnDismissListener
{
  final DropDownHelper helper;
  
  DropdownDismissListener(DropDownHelper helper)
  {
    this.helper = helper;
  }
  
  @Override
  public final void onDismiss()
  {
    this.helper.updateArrow();
  }
}
