/*
 * Supplies one row per string in the list it was given, reusing recycled row views through a
 * DropdownViewHolder kept in the view's tag. Each row shows its item, masked by
 * TradeHelper.maskMiddle when TradeLogin.protectAccount is set. The row's image gets a new click
 * listener that passes the item to selectListener.
 */
package com.android.dazhihui.trade;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.dazhihui.trade.codec.TradeHelper;
import com.norvabex.dzh.R;

import java.util.ArrayList;

public final class DropdownAdapter
  extends BaseAdapter
{
  DropdownSelectListener selectListener;
  /**
   * The same list object that DropDownHelper edits; a null list gives zero rows.
   */
  private ArrayList items;
  private LayoutInflater inflater;
  
  public DropdownAdapter(ArrayList items, LayoutInflater inflater)
  {
    this.items = items;
    this.inflater = inflater;
  }
  
  public final void setSelectListener(DropdownSelectListener listener)
  {
    this.selectListener = listener;
  }
  
  @Override
  public final int getCount()
  {
    if (this.items != null) {
      return this.items.size();
    }
    return 0;
  }
  
  @Override
  public final Object getItem(int position)
  {
    if (this.items != null) {
      return this.items.get(position);
    }
    // With a null list this returns -1 boxed as an Integer instead of a string.
    return Integer.valueOf(-1);
  }
  
  @Override
  public final long getItemId(int position)
  {
    return position;
  }
  
  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    DropdownViewHolder holder;
    // Child lookups run only when a row view is first inflated; recycled views get their holder
    // back from the tag.
    if (convertView == null)
    {
      convertView = this.inflater.inflate(R.layout.dropdown_iem, null);
      holder = new DropdownViewHolder(this);
      holder.textView = ((TextView)convertView.findViewById(R.id.textView1));
      holder.imageView = ((ImageView)convertView.findViewById(R.id.imageView1));
      convertView.setTag(holder);
    }
    else
    {
      holder = (DropdownViewHolder)convertView.getTag();
    }
    String item = (String)this.items.get(position);
    if (TradeLogin.protectAccount) {
      holder.textView.setText(TradeHelper.maskMiddle(item));
    } else {
      holder.textView.setText(item);
    }
    // Replaced on every bind, because a recycled view may earlier have shown a different item.
    holder.imageView.setOnClickListener(new DropdownArrowClickListener(this, position, item));
    return convertView;
  }
}
