/*
 * Bridges the adapter's row-image callback to the helper's changeListener, which must be set
 * before any tap.
 */
package com.android.dazhihui.trade;

final  class DropdownSelectForwarder
  implements DropdownSelectListener
{
  final DropDownHelper helper;
  
  DropdownSelectForwarder(DropDownHelper helper)
  {
    this.helper = helper;
  }
  
  @Override
  public final void onSelect(String item)
  {
    this.helper.changeListener.onSelect(item);
  }
}
