/*
 * Keeps one row's text and image views in that row's tag, so a rebind skips the findViewById
 * lookups.
 */
package com.android.dazhihui.trade;

import android.widget.ImageView;
import android.widget.TextView;

public final class DropdownViewHolder
{
  TextView textView;
  ImageView imageView;
  final DropdownAdapter adapter;
  
  public DropdownViewHolder(DropdownAdapter adapter)
  {
    this.adapter = adapter;
  }
}
