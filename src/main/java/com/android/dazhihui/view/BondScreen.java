/*
 * Bond list whose second toolbar icon depends on whether screenId is 20013.
 */
package com.android.dazhihui.view;

/**
 * 债券: 20013 国债, 20023 可转债, 工具栏在两者间切换.
 */
public class BondScreen extends StockListScreen {
	@Override
	final int[] taskIcons() {
		return new int[] { 13, screenId == 20013 ? 12 : 11 };
	}
}
