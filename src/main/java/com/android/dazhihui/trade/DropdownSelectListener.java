/*
 * The callback the adapter calls with the item text of a tapped row image.
 */
package com.android.dazhihui.trade;

 interface DropdownSelectListener
{
  public abstract void onSelect(String item);
}
