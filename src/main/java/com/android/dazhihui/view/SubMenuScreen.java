/*
 * Builds a titled list of menu entries for the menu type given by screenId, using the labels at
 * the index where that type sits in menuTypes. init loads every menu icon bitmap, assigns icons to
 * entries in turn, and hands the labels, icon ids and this screen to SubMenuListAdapter. Clicks
 * and selections go to their own listener classes, which also receive this screen.
 */
package com.android.dazhihui.view;

import android.graphics.Bitmap;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.dazhihui.MenuConfig;
import com.android.dazhihui.ProtectionActivity;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.util.DrawUtils;
import com.android.dazhihui.widget.CustomTitle;

/**
 * 子菜单: screenId 即菜单类型. 1001 1005 决策 (股票池, Level2排行, 阶段统计, 板块监测, 量能排行, 1001 还有专题),
 * 1002 全球市场, 1003 1004 分析 (Level2排行, 阶段统计, 板块监测, 量能排行, 1004 还有专题). 各项由 SubMenuItemClickListener 打开.
 */
public class SubMenuScreen extends WindowsManager {
	/**
	 * Parallel tables: row i of labels and of subMenuTexts belongs to menuTypes[i], and each label
	 * row has the same length as its text row.
	 */
	static final int[] menuTypes = { 1001, 1002, 1003, 1004, 1005 };
	static final String[][] labels = { { "股票池", "Level2排行", "阶段统计", "板块监测", "量能排行", "专题" },
			{ "全球指数", "股指期货", "港股行情", "外汇市场", "基金", "债券" }, { "Level2排行", "阶段统计", "板块监测", "量能排行" },
			{ "Level2排行", "阶段统计", "板块监测", "量能排行", "专题" }, { "股票池", "Level2排行", "阶段统计", "板块监测", "量能排行" } };
	static final String[][] subMenuTexts = { { "强势股预警", "按成交额", "20日涨幅", "行业板块", "按成交量", "专题资讯" },
			{ "道琼斯 纳斯达克 日经", "沪深300 上证50", "香港市场", "人民币汇率", "开放式基金", "国债 可转债" },
			{ "按成交额", "20日涨幅", "行业板块", "按成交量" }, { "按成交额", "20日涨幅", "行业板块", "按成交量", "专题资讯" },
			{ "强势股预警", "按成交额", "20日涨幅", "行业板块", "按成交量" } };
	int menuType;
	int currentIndex;
	int selectedIndex = -1;
	int itemOffset;
	int paddingTop = 4;
	Bitmap[] bitmaps;
	/** 股票池服务的公告, 有内容时点股票池先显示它 */
	String warnTitle;
	String warnBody;

	@Override
	public final void init() {
		menuType = screenId;
		for (int i = 0; i < menuTypes.length; i++) {
			if (menuTypes[i] == menuType) {
				// A screenId not in menuTypes leaves currentIndex at 0, so the first menu's labels
				// are shown.
				currentIndex = i;
			}
		}
		bitmaps = new Bitmap[MenuConfig.menuIcons.length];
		for (int i = 0; i < bitmaps.length; i++) {
			bitmaps[i] = DrawUtils.loadBitmap(getResources(), MenuConfig.menuIcons[i].intValue());
		}
		int[] iconIds = new int[labels[currentIndex].length];
		for (int i = 0; i < iconIds.length; i++) {
			// Icons repeat when there are more entries than bitmaps; for example, 6 entries and 4
			// bitmaps give icon ids 0,1,2,3,0,1.
			iconIds[i] = i % bitmaps.length;
		}
		ListView list = new ListView(this);
		list.setAdapter(new SubMenuListAdapter(this, this, iconIds, labels[currentIndex]));
		list.setOnItemClickListener(new SubMenuItemClickListener(this));
		list.setOnItemSelectedListener(new SubMenuItemSelectedListener(this));
		CustomTitle title = new CustomTitle(this, null);
		// 1002 gets the global market title, 1001 and 1005 get the decision title, and every other
		// type gets the analysis title.
		title.setTitleText(menuType == 1002 ? "全球市场" : menuType == 1001 || menuType == 1005 ? "决策" : "分析");
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(title);
		layout.addView(list);
		setContentView(layout);
	}

	/** 股票池预警未开启: 询问是否开启 */
	final void downloadWarn() {
		ProtectionActivity.show(this, 40);
	}
}
