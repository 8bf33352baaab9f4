package com.android.dazhihui;

import com.norvabex.dzh.R;

/**
 * 菜单配置
 */
public interface MenuConfig {
	//默认服务器地址
	String[] serverAddresses = new String[] { "203.0.113.1:12346",
			"203.0.113.2:12346", "203.0.113.3:12346",
			"203.0.113.4:12346" };
	
	//指数代码
	String [] indexCodes = {"SH000001", "SZ399001"};
	
	//菜单ID
	int [] menuTypes = { 
			5, //最新浏览
			10,//5分钟涨幅
			11, //股指/期货
			12,//基金
			13,//外汇市场
			14,//港股行情
			15 //债券
	};
	
	//菜单市场代码
	String [] marketCodes = {"SZ", "SH", "BI", "SC", "DC", "ZC", "SF"};
		
	//菜单名称
	String [] menuNames = {
			"最新浏览",
			"5分钟涨幅", 
			"股指/期货",
			"基金",
			"外汇市场",
			"港股行情",
			"债券"};
	
	//菜单图标索引
	Integer [] menuIcons = {
			R.drawable.menu_history ,
			R.drawable.menu_zdf5min ,
			R.drawable.menu_futures ,
			R.drawable.menu_found,
			R.drawable.menu_foreigncharge,
			R.drawable.menu_hkstock,
			R.drawable.menu_bound};
}
