/*
 * Holds a DropDownHelper built for the login screen and passes every call straight to it, so all
 * list state lives in the helper. The pick and change listeners can only be set from within this
 * package, where the login listeners live. Item, size and anchor setters are public.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * 登录界面账号框下的已存账号下拉列表: 点一行选中账号, 点行尾图标删除账号.
 */
public final class AccountDropDown {
    private final DropDownHelper helper;

    public AccountDropDown(TradeLogin login) {
        helper = new DropDownHelper(login);
    }

    public final void setAnchor(ImageView arrow) {
        helper.setAnchorView(arrow);
    }

    final void setOnSelect(DropdownPickListener listener) {
        helper.setPickListener(listener);
    }

    final void setOnDelete(DropdownChangeListener listener) {
        helper.setChangeListener(listener);
    }

    public final void setItems(ArrayList items) {
        helper.setItems(items);
    }

    public final void setHeight(int height) {
        helper.setHeight(height);
    }

    public final void setWidth(int width) {
        helper.setWidth(width);
    }

    public final void showBelow(View view) {
        helper.showBelow(view);
    }

    public final boolean isShowing() {
        return helper.isShowing();
    }

    public final void dismiss() {
        helper.dismiss();
    }
}
