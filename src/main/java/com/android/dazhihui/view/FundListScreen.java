package com.android.dazhihui.view;

import com.android.dazhihui.WindowsManager;

/**
 * 基金 (2601 开放基金, 2602 货币基金).
 */
public class FundListScreen extends WindowsManager {
	public final void loadFunds(int id) {
		screenId = id;
	}
}
