/*
 * Routes a click on whatever view it is attached to into AccountVerify.verifyPassword for the
 * stored verify screen.
 */
package com.android.dazhihui.trade;

import android.view.View;

final class ConfirmClickListener implements android.view.View.OnClickListener
{
  final AccountVerify verify;
  
  ConfirmClickListener(AccountVerify verify)
  {
    this.verify = verify;
  }
  
  @Override
  public final void onClick(View view)
  {
    AccountVerify.verifyPassword(this.verify);
  }
}
