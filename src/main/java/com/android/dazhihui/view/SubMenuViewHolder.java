/*
 * Caches the icon, title and subtitle views of one sub-menu row, so that a recycled row skips the
 * view lookups. It is stored as the row view's tag.
 */
package com.android.dazhihui.view;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 功能列表视图容器
 */
final class SubMenuViewHolder {
	final SubMenuScreen subMenu;
	ImageView icon;
	TextView titleText;
	TextView subtitleText;

	SubMenuViewHolder(SubMenuScreen subMenu) {
		this.subMenu = subMenu;
	}
}
