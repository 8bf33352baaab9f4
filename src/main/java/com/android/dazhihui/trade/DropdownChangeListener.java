/*
 * Receives the item whose row image was tapped, by way of DropdownSelectForwarder.
 */
package com.android.dazhihui.trade;

 interface DropdownChangeListener
{
  public abstract void onSelect(String item);
}
