/*
 * Receives the string of the tapped row before the popup closes.
 */
package com.android.dazhihui.trade;

 interface DropdownPickListener
{
  public abstract void onSelect(String item);
}
