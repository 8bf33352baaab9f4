/*
 * Builds a popup list that drops down under an anchor view. The constructor inflates the list
 * layout, puts a DropdownAdapter over the shared items list, and sets up the PopupWindow so that a
 * touch outside it closes it. Callers fill the list with setItems, size it with setWidth and
 * setHeight, and open it with showBelow. A tap on a row goes to pickListener and closes the popup,
 * while a tap on a row's image goes through the adapter to changeListener. updateArrow swaps the
 * anchor's image on each open and close, including closes started by the dismiss listener.
 */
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
  /**
   * The adapter holds this same object, so edits made here show only after notifyDataSetChanged;
   * entries are strings.
   */
  ArrayList items;
  DropdownChangeListener changeListener;
  DropdownPickListener pickListener;
  PopupWindow popupWindow;
  
  public DropDownHelper(Context context)
  {
    this.inflater = LayoutInflater.from(context);
    this.contentView = this.inflater.inflate(R.layout.dropdown_win, null);
    this.listView = ((ListView)this.contentView.findViewById(R.id.listview));
    this.items = new ArrayList();
    this.dropdownAdapter = new DropdownAdapter(this.items, this.inflater);
    this.dropdownAdapter.setSelectListener(new DropdownSelectForwarder(this));
    this.listView.setAdapter(this.dropdownAdapter);
    this.listView.setOnItemClickListener(new DropdownItemClickListener(this));
    this.popupWindow = new PopupWindow(this.contentView);
    // A non-null background lets the popup react to outside touches and the back key on older
    // platform versions.
    this.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    this.popupWindow.setTouchable(true);
    this.popupWindow.setFocusable(true);
    this.popupWindow.setOutsideTouchable(true);
    this.popupWindow.setOnDismissListener(new DropdownDismissListener(this));
  }
  
  public final void updateArrow()
  {
    // Only an ImageView anchor gets the arrow swap: dropdown while showing, dropup once hidden;
    // any other anchor, or none, is left alone.
    if ((this.anchorView != null) && ((this.anchorView instanceof ImageView)))
    {
      if (this.popupWindow.isShowing()) {
        ((ImageView)this.anchorView).setImageResource(R.drawable.dropdown);
      } else {
        ((ImageView)this.anchorView).setImageResource(R.drawable.dropup);
      }
    }
  }
  
  public final void setHeight(int height)
  {
    this.popupWindow.setHeight(height);
  }
  
  public final void setAnchorView(View view)
  {
    this.anchorView = view;
  }
  
  public final void setChangeListener(DropdownChangeListener listener)
  {
    this.changeListener = listener;
  }
  
  public final void setPickListener(DropdownPickListener listener)
  {
    this.pickListener = listener;
  }
  
  public final void setItems(List list)
  {
    // Empties the list in place rather than replacing it, because the adapter keeps a reference to
    // this exact list; a null argument just leaves it empty, and a non-String entry throws
    // ClassCastException.
    this.items.removeAll(this.items);
    if (list != null)
    {
      int size = list.size();
      for (int i = 0; i < size; i++) {
        this.items.add((String)list.get(i));
      }
    }
    this.dropdownAdapter.notifyDataSetChanged();
  }
  
  public final void setWidth(int width)
  {
    this.popupWindow.setWidth(width);
  }
  
  public final void showBelow(View view)
  {
    // Ignored while already showing, so repeated taps do not re-show the popup; the offsets place
    // it 2 px right of and 5 px above the anchor's bottom-left corner.
    if (!this.popupWindow.isShowing())
    {
      this.popupWindow.setFocusable(true);
      this.popupWindow.showAsDropDown(view, 2, -5);
      updateArrow();
    }
  }
  
  public final boolean isShowing()
  {
    return this.popupWindow.isShowing();
  }
  
  public final void dismiss()
  {
    // Focus is dropped before dismissing, and showBelow sets it again on the next open.
    this.popupWindow.setFocusable(false);
    this.popupWindow.dismiss();
    updateArrow();
  }
  
  public final void clearItems()
  {
    // Has the same effect as setItems(null).
    this.items.removeAll(this.items);
    this.dropdownAdapter.notifyDataSetChanged();
  }
  
  public final void refresh()
  {
    this.dropdownAdapter.notifyDataSetChanged();
  }
}
