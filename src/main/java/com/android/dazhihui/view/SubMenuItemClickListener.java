/*
 * Handles a tap on a sub-menu row by choosing a screen from two things: the row position (0 to 5)
 * and the menu's menuType. menuType falls into three groups: 1001/1005, 1002 and 1003/1004. Most
 * targets are guarded by AppUtils.checkPermission with an id, and a refused check does nothing
 * here. The target screen receives a Bundle, usually holding a screenId. The same target can sit
 * at different positions for different groups; for example, the screenId 4703 ranking screen is
 * position 0 for 1003/1004 and position 1 for 1001/1005. Positions above 5, and menuType values
 * outside these groups, are ignored.
 */
package com.android.dazhihui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.AppState;
import com.android.dazhihui.WarnActivity;
import com.android.dazhihui.util.AppUtils;

/**
 * 功能列表点击监听器
 */
final class SubMenuItemClickListener implements AdapterView.OnItemClickListener {
	final SubMenuScreen subMenu;

	SubMenuItemClickListener(SubMenuScreen subMenu) {
		this.subMenu = subMenu;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (position) {
		case 0:
			if (subMenu.menuType == 1001
					|| subMenu.menuType == 1005) {
				if (AppUtils.checkPermission(11,
						subMenu)) {
					// When stockPondWarnState is non-zero, the stock-pond screen opens directly.
					// Otherwise the warning is downloaded first if it is empty, or shown if it is
					// present.
					if (AppState.stockPondWarnState == 0) {
						if (subMenu.warnBody == null
								|| subMenu.warnBody.length() == 0) {
							// With no warning text yet, the listener starts the download and
							// closes the sub-menu instead of opening any screen.
							subMenu.downloadWarn();
							subMenu.finishScreen();
						} else {
							// The warning already exists, so WarnActivity is launched with type
							// 101, the body and the title. WarnActivity.init is called before
							// startActivity.
							Bundle warnBundle = new Bundle();
							warnBundle.putInt("type",
									101);
							warnBundle.putString("body", subMenu.warnBody);
							warnBundle.putString("title", subMenu.warnTitle);
							Intent warnIntent = new Intent();
							warnIntent.putExtras(warnBundle);
							warnIntent.setClass(subMenu, WarnActivity.class);
							WarnActivity.init(subMenu);
							subMenu.startActivity(warnIntent);
						}
					} else
						subMenu.openScreen(StockPondScreen.class);
				}
			} else if (subMenu.menuType == 1002) {
				if (AppUtils.checkPermission(0,
						subMenu)) {
					Bundle bundle = new Bundle();
					bundle.putInt("screenId", 5001);
					subMenu.openScreen(WorldMarketScreen.class, bundle);
				}
			} else if (subMenu.menuType == 1003
					|| subMenu.menuType == 1004) {
				if (AppUtils.checkPermission(12,
						subMenu)) {
					Bundle bundle = new Bundle();
					bundle.putInt("screenId", 4703);
					subMenu.openScreen(Level2RankingScreen.class, bundle);
				}
			}
			break;
		case 1:
			if (subMenu.menuType == 1001
					|| subMenu.menuType == 1005) {
				if (AppUtils.checkPermission(12,
						subMenu)) {
					Bundle bundle = new Bundle();
					bundle.putInt("screenId", 4703);
					subMenu.openScreen(Level2RankingScreen.class, bundle);
				}
			} else if (subMenu.menuType == 1002) {
				// The futures screen for menuType 1002 opens with no permission check.
				Bundle bundle = new Bundle();
				bundle.putInt("screenId", 4100);
				subMenu.openScreen(FutruesScreen.class, bundle);
			} else if (subMenu.menuType == 1003
					|| subMenu.menuType == 1004) {
				if (AppUtils.checkPermission(4,
						subMenu)) {
					Bundle bundle = new Bundle();
					bundle.putInt("screenId", 4601);
					subMenu.openScreen(PartstaticScreen.class, bundle);
				}
			}
			break;
		case 2:
			if (subMenu.menuType == 1001
					|| subMenu.menuType == 1005) {
				if (AppUtils.checkPermission(4,
						subMenu)) {
					Bundle bundle = new Bundle();
					bundle.putInt("screenId", 4601);
					subMenu.openScreen(PartstaticScreen.class, bundle);
				}
			} else if (subMenu.menuType == 1002) {
				if (AppUtils.checkPermission(2,
						subMenu)) {
					subMenu.openScreen(HKMarketScreen.class); 
				}
			} else if (subMenu.menuType == 1003
					|| subMenu.menuType == 1004) {
				// For 1003/1004 the region list opens with no permission check, but for 1001/1005
				// it is at position 3.
				Bundle bundle = new Bundle();
				bundle.putInt("screenId", 4500);
				subMenu.openScreen(StockRegionListScreen.class, bundle);
			}
			break;
		case 3:
			if (subMenu.menuType == 1001
					|| subMenu.menuType == 1005) {
				Bundle bundle = new Bundle();
				bundle.putInt("screenId", 4500);
				subMenu.openScreen(StockRegionListScreen.class, bundle);
			} else if (subMenu.menuType == 1003
					|| subMenu.menuType == 1004) {
				if (AppUtils.checkPermission(12,
						subMenu)) {
					Bundle bundle = new Bundle();
					bundle.putInt("screenId", 4200);
					bundle.putInt("type", 0);
					bundle.putInt("region", 0);
					// SVListScreen gets type 0 and region 0 as well as its screenId; position 4
					// sends the same bundle for 1001/1005.
					subMenu.openScreen(SVListScreen.class, bundle);
				}
			} else if (subMenu.menuType == 1002) {
				if (AppUtils.checkPermission(1,
						subMenu)) {
					Bundle bundle = new Bundle();
					bundle.putInt("screenId", 5002);
					subMenu.openScreen(WorldMarketScreen.class, bundle);
				}
			}
			break;
		case 4:
			// At position 4, menuType 1003 does nothing; only 1004 opens the browser.
			if (subMenu.menuType == 1002) {
				Bundle bundle = new Bundle();
				bundle.putInt("screenId", 2601);
				// isStock = true is passed as well as the screenId.
				bundle.putBoolean("isStock", true);
				subMenu.openScreen(FundListScreen.class, bundle);
			} else if (subMenu.menuType == 1001
					|| subMenu.menuType == 1005) {
				if (AppUtils.checkPermission(12,
						subMenu)) {
					Bundle bundle = new Bundle();
					bundle.putInt("screenId", 4200);
					bundle.putInt("type", 0);
					bundle.putInt("region", 0);
					subMenu.openScreen(SVListScreen.class, bundle);
				}
			} else if (subMenu.menuType == 1004) {
				if (AppUtils.checkPermission(13,
						subMenu)) {
					Bundle bundle = new Bundle();
					bundle.putString("nexturl", "http://mnews.example/wap/news/ztjk/index.html");
					subMenu.openScreen(BrowserScreen.class, bundle);

				}
			}
			break;
		case 5:
			if (subMenu.menuType == 1002) {
				Bundle bundle = new Bundle();
				bundle.putInt("screenId", 20013);
				subMenu.openScreen(BondScreen.class, bundle);
			} else if (subMenu.menuType == 1001) {
				if (AppUtils.checkPermission(13,
						subMenu)) {
					Bundle bundle = new Bundle();
					bundle.putString("nexturl", "http://mnews.example/wap/news/ztjk/index.html");
					subMenu.openScreen(BrowserScreen.class, bundle);

				}
			}
			break;
		default:
			break;
		}

	}

}
