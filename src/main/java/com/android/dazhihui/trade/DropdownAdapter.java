package com.android.dazhihui.trade;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.dazhihui.trade.codec.TradeHelper;
import com.norvabex.dzh.R;

import java.io.Serializable;
import java.util.ArrayList;

public final class DropdownAdapter
  extends BaseAdapter
{
  DropdownSelectListener selectListener;
  private ArrayList items;
  private LayoutInflater inflater;
  
  public DropdownAdapter(ArrayList paramArrayList, LayoutInflater paramLayoutInflater)
  {
    this.items = paramArrayList;
    this.inflater = paramLayoutInflater;
  }
  
  public final void setSelectListener(DropdownSelectListener paramDropdownSelectListener)
  {
    this.selectListener = paramDropdownSelectListener;
  }
  
  @Override
  public final int getCount()
  {
    ArrayList localArrayList = this.items;
    if (localArrayList != null) {
      return localArrayList.size();
    }
    return 0;
  }
  
  @Override
  public final Object getItem(int paramInt)
  {
    ArrayList localArrayList = this.items;
    if (localArrayList != null) {
      return (Serializable)localArrayList.get(paramInt);
    }
    return Integer.valueOf(-1);
  }
  
  @Override
  public final long getItemId(int paramInt)
  {
    return paramInt;
  }
  
  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    DropdownViewHolder holder;
    if (paramView == null)
    {
      paramView = this.inflater.inflate(R.layout.dropdown_iem, null);
      holder = new DropdownViewHolder(this);
      holder.textView = ((TextView)paramView.findViewById(R.id.textView1));
      holder.imageView = ((ImageView)paramView.findViewById(R.id.imageView1));
      paramView.setTag(holder);
    }
    else
    {
      holder = (DropdownViewHolder)paramView.getTag();
    }
    String item = (String)this.items.get(paramInt);
    if (TradeLogin.protectAccount) {
      holder.textView.setText(TradeHelper.maskMiddle(item));
    } else {
      holder.textView.setText(item);
    }
    holder.imageView.setOnClickListener(new DropdownArrowClickListener(this, paramInt, item));
    return paramView;
  }
}
