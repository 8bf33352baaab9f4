/*
 * Binds a view for an int position and resolves an index from two ints.
 */
package com.android.dazhihui.widget;

import android.view.View;

public abstract interface LayoutCallback
{
  public abstract void bindView(View paramView, int paramInt);
  
  public abstract int resolveIndex(int paramInt1, int paramInt2);
}
