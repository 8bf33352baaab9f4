package com.android.dazhihui.trade;

import android.view.View;

final class SecurityClickListener implements android.view.View.OnClickListener
{
  final Security security;
  
  SecurityClickListener(Security paramSecurity)
  {
    this.security = paramSecurity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    this.security.openAccountVerify();
  }
}
