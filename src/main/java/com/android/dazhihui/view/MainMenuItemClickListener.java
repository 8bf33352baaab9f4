/*
 * Handles taps on the settings list by row position: rows 0 to 12 each open a screen, a setting
 * dialog or a sub-setting, and any other position does nothing. The order of rows in the list must
 * match these case numbers.
 */
package com.android.dazhihui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.AppState;
import com.android.dazhihui.SelectHostActivity;
import com.android.dazhihui.trade.f.TradeBrowser;

final class MainMenuItemClickListener implements AdapterView.OnItemClickListener {
    private final MainMenuScreen screen;

    MainMenuItemClickListener(MainMenuScreen mainMenuScreen) {
        this.screen = mainMenuScreen;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle;
        switch (position) {
            case 0:
                // The saved GPRS_CHOICE value is passed to NetSelectScreen as the gprs extra,
                // together with type 1.
                int gprsWifi = screen.settingsStore.getInt("GPRS_CHOICE");
                bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putInt("gprs", gprsWifi);
                screen.showScreenWithExtras(NetSelectScreen.class, bundle);
                return;
            case 1:
                bundle = new Bundle();
                bundle.putBoolean("host_setting", true);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setClass(screen, SelectHostActivity.class);
                // SelectHostActivity is started directly with an explicit intent, not through
                // showScreenWithExtras, and host_setting is its only extra.
                screen.startActivity(intent);
                return;
            case 2:
                screen.showSettingDialog(6, "刷新频率设置");
                return;
            case 3:
                screen.openSubSetting(0);
                return;
            case 4:
                screen.openSubSetting(1);
                return;
            case 5:
                screen.openSubSetting(2);
                return;
            case 6:
                screen.showSettingDialog(3, "默认开机页设置");
                return;
            case 7:
                screen.showSettingDialog(2, "F10信息设置");
                return;
            case 8:
                screen.showSettingDialog(1, "实时解盘弹出设置");
                return;
            case 9:
                // Versions are compared as "<major digit>.<minor number>"
                String versionString = "1.40".trim();
                String onlineVersion = AppState.latestVersion.trim();
                // Both strings need a single leading digit and an integer from index 2 onward; for
                // example "1.40" gives major 1 and minor 40, and a tail that is not an integer
                // makes parseInt throw.
                int versionInt = Integer.parseInt(versionString.substring(0, 1));
                int onlineVersionInt = Integer.parseInt(onlineVersion.substring(0, 1));
                int versionSubInt = Integer.parseInt(versionString.substring(2));
                int onlineVersionSubInt = Integer.parseInt(onlineVersion.substring(2));
                // screenId stays 2 in both update-message branches and becomes 3 only in the
                // already-latest branch.
                int screenId = 2;
                if (onlineVersionInt > versionInt) {
                    AppState.versionMessage = "您当前版本为: " + versionString + "系统有更新版本: " + onlineVersion + "\n点\"升级\"键后自动更新。";
                } else if (onlineVersionInt != versionInt || versionSubInt >= onlineVersionSubInt) {
                    screenId = 3;
                    AppState.versionMessage = "您当前版本为: " + versionString + " 您已经是最新版本！";
                } else {
                    AppState.versionMessage = "您当前版本为: " + versionString + "系统有更新版本: " + onlineVersion + "\n点\"升级\"键后自动更新。";
                }
                bundle = new Bundle();
                bundle.putInt("screenId", screenId);
                screen.showScreenWithExtras(BulletScreen.class, bundle);
                return;
            case 10:
                screen.showSettingDialog(0, "清除数据");
                return;
            case 11:
                screen.openHelp();
                return;
            case 12:
                bundle = new Bundle();
                bundle.putString("B_URL", "http://news.example/wap/news/intro/qsxx/lxwm/8665.html");
                screen.showScreenWithExtras(TradeBrowser.class, bundle);
                return;
            default:
                return;
        }
    }
}
