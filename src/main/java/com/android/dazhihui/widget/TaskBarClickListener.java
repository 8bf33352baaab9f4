/*
 * Maps taskbar button clicks to navigation against the TaskBar's context, keyed by the absolute
 * value of the clicked view's id. Depending on the id it opens a screen with a screenId extra,
 * switches a tab or the main menu, reloads a fund list in place, opens hotkey settings for the
 * current list screen, or starts a warning activity. Cases 7, 8, 11 and 12 finish the current
 * activity after opening the next, replacing it rather than stacking. Several cases cast the
 * context directly, so they need the taskbar to sit in the matching activity type.
 */
package com.android.dazhihui.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.dazhihui.AppState;
import com.android.dazhihui.WarnActivity;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.util.AppUtils;
import com.android.dazhihui.view.BondScreen;
import com.android.dazhihui.view.BrowserScreen;
import com.android.dazhihui.view.CashRankingScreen;
import com.android.dazhihui.view.FundListScreen;
import com.android.dazhihui.view.HotKeySettingScreen;
import com.android.dazhihui.view.MainMenuScreen;
import com.android.dazhihui.view.StockListScreen;
import com.android.dazhihui.view.StockMineListScreen;
import com.android.dazhihui.view.WorldMarketScreen;

/**
 * 监听底部切换条的点击事件
 */
final class TaskBarClickListener implements View.OnClickListener {
	/**
	 * Owning taskbar; its context is the activity every case navigates from.
	 */
	final TaskBar bar;

    TaskBarClickListener(TaskBar taskBar) {
        this.bar = taskBar;
    }

	@Override
	public final void onClick(View v) {
        int viewId = v.getId();
        Bundle bundle;

        // An id of -1 is View.NO_ID and does nothing; other negative ids fold onto positive cases,
        // so -3 becomes 3 and shows the hold tab.
        if(viewId != -1) {
            switch (Math.abs(v.getId())) {
                case 0:
                    WindowsManager.openScreen(this.bar.context, StockMineListScreen.class);
                    WindowsManager.afterScreenOpened();
                    break;
                case 3:
                    if (this.bar.context instanceof WindowsManager) {
                        ((WindowsManager) this.bar.context).showHoldTab();
                    }
                    break;
                case 4:
                    if (this.bar.context instanceof WindowsManager) {
                        ((WindowsManager) this.bar.context).showBrowserTab();
                    }
                    break;
                case 5:
                    // The checks run in order, so the first matching type wins: refresh the menu,
                    // go to the browser home page, or show the main menu.
                    if (this.bar.context instanceof MainMenuScreen) {
                        MainMenuScreen.refreshMainMenu();
                    } else if (this.bar.context instanceof BrowserScreen) {
                        ((BrowserScreen) this.bar.context).goHomePage();
                    } else if (this.bar.context instanceof WindowsManager) {
                        ((WindowsManager) this.bar.context).showMainMenu();
                    }
                    break;
                case 6:
                    // Case 6 opens cash ranking with screenId 4013 and, like case 0, calls
                    // afterScreenOpened right after the open.
                    bundle = new Bundle();
                    bundle.putInt("screenId", 4013);
                    WindowsManager.openScreenWithExtras(this.bar.context, CashRankingScreen.class, bundle);
                    WindowsManager.afterScreenOpened();
                    break;
                case 7:
                    // Opens the world market only when checkAccess(0, ...) approves; the context
                    // must be a WindowsManager for this cast.
                    if (AppUtils.checkAccess(0, (WindowsManager) this.bar.context)) {
                        bundle = new Bundle();
                        bundle.putInt("screenId", 5001);
                        WindowsManager.openScreenWithExtras(this.bar.context, WorldMarketScreen.class, bundle);
                        ((Activity) this.bar.context).finish();
                    }
                    break;
                case 8:
                    bundle = new Bundle();
                    bundle.putInt("screenId", 1200);
                    WindowsManager.openScreenWithExtras(this.bar.context, StockListScreen.class, bundle);
                    ((Activity) this.bar.context).finish();
                    break;
                // Cases 9 and 10 reload the current FundListScreen with 2601 or 2602 instead of
                // opening a new screen.
                case 9:
                    ((FundListScreen) this.bar.context).loadFunds(2601);
                    break;
                case 10:
                    ((FundListScreen) this.bar.context).loadFunds(2602);
                    break;
                case 11:
                    // Unlike case 12, this opens BondScreen through the instance switchScreen
                    // method before finishing.
                    bundle = new Bundle();
                    bundle.putInt("screenId", 20013);
                    ((WindowsManager) this.bar.context).switchScreen(BondScreen.class, bundle);
                    ((WindowsManager) this.bar.context).finish();
                    break;
                case 12:
                    bundle = new Bundle();
                    bundle.putInt("screenId", 20023);
                    WindowsManager.openScreenWithExtras(this.bar.context, BondScreen.class, bundle);
                    ((Activity) this.bar.context).finish();
                    break;
                case 13:
                    // Each branch calls the screen's prepare method before copying that list's
                    // hotkey names, check flags and ids from AppState, and tags the bundle with
                    // type 0, 1 or 2.
                    if (this.bar.context instanceof CashRankingScreen) {
                        ((CashRankingScreen) this.bar.context).prepareCashRankingHotKeys();
                        bundle = new Bundle();
                        bundle.putStringArray("hotkey", AppState.cashRankingHotKeys);
                        bundle.putBooleanArray("ishotkeycheck", AppState.cashRankingHotKeyChecks);
                        bundle.putByteArray("hotkeyid", AppState.cashRankingHotKeyIds);
                        bundle.putInt("type", 0);
                        WindowsManager.openScreenWithExtras(this.bar.context, HotKeySettingScreen.class, bundle);
                    } else if (this.bar.context instanceof StockListScreen && !(this.bar.context instanceof StockMineListScreen)) {
                        ((StockListScreen) this.bar.context).prepareStockListHotKeys();
                        // Reached only for stock-list contexts that are not StockMineListScreen,
                        // which the next branch handles with type 2.
                        bundle = new Bundle();
                        bundle.putStringArray("hotkey", AppState.stockListHotKeys);
                        bundle.putBooleanArray("ishotkeycheck", AppState.stockListHotKeyChecks);
                        bundle.putByteArray("hotkeyid", AppState.stockListHotKeyIds);
                        bundle.putInt("type", 1);
                        WindowsManager.openScreenWithExtras(this.bar.context, HotKeySettingScreen.class, bundle);
                    } else if (this.bar.context instanceof StockMineListScreen) {
                        ((StockMineListScreen) this.bar.context).prepareMineListHotKeys();
                        bundle = new Bundle();
                        bundle.putStringArray("hotkey", AppState.mineListHotKeys);
                        bundle.putBooleanArray("ishotkeycheck", AppState.mineListHotKeyChecks);
                        bundle.putByteArray("hotkeyid", AppState.mineListHotKeyIds);
                        bundle.putInt("type", 2);
                        WindowsManager.openScreenWithExtras(this.bar.context, HotKeySettingScreen.class, bundle);
                    }
                    break;
                // Builds the Intent by hand rather than through WindowsManager, passing only type
                // 34 to WarnActivity.
                case 14:
                    bundle = new Bundle();
                    bundle.putInt("type", 34);

                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    intent.setClass(this.bar.context, WarnActivity.class);
                    this.bar.context.startActivity(intent);
                    break;
                default:
                    break;
            }
        }
	}
}
