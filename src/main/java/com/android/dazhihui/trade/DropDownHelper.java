package com.android.dazhihui.trade;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.norvabex.dzh.R;

import java.util.ArrayList;
import java.util.List;

public final class DropDownHelper
{
  private View anchorView;
  private View contentView;
  private LayoutInflater inflater;
  private ListView listView;
  private DropdownAdapter dropdownAdapter;
  ArrayList items;
  DropdownChangeListener changeListener;
  DropdownPickListener pickListener;
  PopupWindow popupWindow;
  
  public DropDownHelper(Context paramContext)
  {
    this.inflater = LayoutInflater.from(paramContext);
    this.contentView = this.inflater.inflate(R.layout.dropdown_win, null);
    this.listView = ((ListView)this.contentView.findViewById(R.id.listview));
    this.items = new ArrayList();
    this.dropdownAdapter = new DropdownAdapter(this.items, this.inflater);
    this.dropdownAdapter.setSelectListener(new DropdownSelectForwarder(this));
    this.listView.setAdapter(this.dropdownAdapter);
    this.listView.setOnItemClickListener(new DropdownItemClickListener(this));
    this.popupWindow = new PopupWindow(this.contentView);
    this.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    this.popupWindow.setTouchable(true);
    this.popupWindow.setFocusable(true);
    this.popupWindow.setOutsideTouchable(true);
    this.popupWindow.setOnDismissListener(new DropdownDismissListener(this));
  }
  
  public final void updateArrow()
  {
    if ((this.anchorView != null) && ((this.anchorView instanceof ImageView)))
    {
      if (this.popupWindow.isShowing()) {
        ((ImageView)this.anchorView).setImageResource(R.drawable.dropdown);
      } else {
        ((ImageView)this.anchorView).setImageResource(R.drawable.dropup);
      }
    }
  }
  
  public final void setHeight(int paramInt)
  {
    this.popupWindow.setHeight(paramInt);
  }
  
  public final void setAnchorView(View paramView)
  {
    this.anchorView = paramView;
  }
  
  public final void setSelectListener(DropdownChangeListener paramDropdownChangeListener)
  {
    this.changeListener = paramDropdownChangeListener;
  }
  
  public final void setPickListener(DropdownPickListener paramDropdownPickListener)
  {
    this.pickListener = paramDropdownPickListener;
  }
  
  public final void setItems(List paramList)
  {
    ArrayList localArrayList = this.items;
    localArrayList.removeAll(localArrayList);
    if (paramList != null)
    {
      int size = paramList.size();
      for (int i = 0; i < size; i++) {
        this.items.add((String)paramList.get(i));
      }
    }
    this.dropdownAdapter.notifyDataSetChanged();
  }
  
  public final void setWidth(int paramInt)
  {
    this.popupWindow.setWidth(paramInt);
  }
  
  public final void showBelow(View paramView)
  {
    if (!this.popupWindow.isShowing())
    {
      this.popupWindow.setFocusable(true);
      this.popupWindow.showAsDropDown(paramView, 2, -5);
      updateArrow();
    }
  }
  
  public final boolean isShowing()
  {
    return this.popupWindow.isShowing();
  }
  
  public final void dismiss()
  {
    this.popupWindow.setFocusable(false);
    this.popupWindow.dismiss();
    updateArrow();
  }
  
  public final void clearItems()
  {
    ArrayList localArrayList = this.items;
    localArrayList.removeAll(localArrayList);
    this.dropdownAdapter.notifyDataSetChanged();
  }
  
  public final void refresh()
  {
    this.dropdownAdapter.notifyDataSetChanged();
  }
}
