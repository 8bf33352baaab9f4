/*
 * Logs the user out of trading when the dialog button is pressed. It resets screen state, the
 * initialized flag and the session, closes the screens registered under both ids, then starts
 * TradeLogin.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;
import android.content.Intent;

import com.android.dazhihui.trade.codec.TradeHelper;
import com.android.dazhihui.trade.codec.TradeSession;
import com.android.dazhihui.trade.screen.TradeScreenState;

final  class SetupMenuLogoutListener
  implements DialogInterface.OnClickListener
{
  final SetupMenu menu;
  
  SetupMenuLogoutListener(SetupMenu menu)
  {
    this.menu = menu;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    TradeScreenState.reset();
    TradeHelper.initialized = false;
    TradeSession.getInstance().logout();
    TradeHelper.clear();
    SetupMenu.closeScreens(3050);
    SetupMenu.closeScreens(3002);
    // The login screen is started from this menu, and the menu then finishes itself, so the user
    // does not return to it.
    Intent intent = new Intent();
    intent.setClass(this.menu, TradeLogin.class);
    this.menu.startActivity(intent);
    this.menu.finish();
  }
}
