/*
 * Handles a tap on one row's image by passing the item text captured at bind time to the adapter's
 * current selectListener, which must be set before the tap.
 */
package com.android.dazhihui.trade;

import android.view.View;

final class DropdownArrowClickListener
  implements View.OnClickListener
{
  final DropdownAdapter adapter;
  private final int position;
  private final String item;
  
  DropdownArrowClickListener(DropdownAdapter adapter, int position, String item)
  {
    this.adapter = adapter;
    this.position = position;
    this.item = item;
  }
  
  @Override
  public final void onClick(View view)
  {
    this.adapter.selectListener.onSelect(this.item);
  }
}
