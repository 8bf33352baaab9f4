package com.android.dazhihui.trade.f;

import com.android.dazhihui.WindowsManager;

/** 券商营业部列表: 选择营业部后回到交易登录. */
public class RegionTable extends WindowsManager {
}
