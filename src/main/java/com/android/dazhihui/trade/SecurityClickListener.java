/*
 * Sends any click on the attached view to the stored Security screen's openAccountVerify method.
 */
package com.android.dazhihui.trade;

import android.view.View;

final class SecurityClickListener implements android.view.View.OnClickListener
{
  final Security security;
  
  SecurityClickListener(Security security)
  {
    this.security = security;
  }
  
  @Override
  public final void onClick(View view)
  {
    this.security.openAccountVerify();
  }
}
