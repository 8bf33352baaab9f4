package com.android.dazhihui.trade;

import android.view.View;

final class ConfirmClickListener implements android.view.View.OnClickListener
{
  final AccountVerify verify;
  
  ConfirmClickListener(AccountVerify paramAccountVerify)
  {
    this.verify = paramAccountVerify;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    AccountVerify.verifyPassword(this.verify);
  }
}
