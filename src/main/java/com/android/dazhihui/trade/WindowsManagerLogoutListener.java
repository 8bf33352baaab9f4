/*
 * Logs out of trading from any WindowsManager screen. It resets screen state and the shared trade
 * flags through TradeMenu.resetTradeState, ends the session, closes the screens under both ids,
 * then opens TradeLogin and finishes the calling screen. TradeMenu also calls onClick directly
 * with a null dialog, so the body must not use its arguments.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;
import android.content.Intent;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.trade.codec.TradeHelper;
import com.android.dazhihui.trade.codec.TradeSession;
import com.android.dazhihui.trade.screen.TradeScreenState;

final class WindowsManagerLogoutListener
  implements DialogInterface.OnClickListener
{
  private final WindowsManager manager;
  
  WindowsManagerLogoutListener(WindowsManager manager)
  {
    this.manager = manager;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    TradeScreenState.reset();
    // Besides what SetupMenu's logout does, this also clears the login-info, verification and
    // login-type flags.
    TradeMenu.resetTradeState();
    TradeHelper.initialized = false;
    TradeSession.getInstance().logout();
    TradeHelper.clear();
    WindowsManager.closeScreens(3050);
    WindowsManager.closeScreens(3002);
    Intent intent = new Intent();
    intent.setClass(this.manager, TradeLogin.class);
    this.manager.startActivity(intent);
    this.manager.finish();
  }
}
