/*
 * Entry activity that installs a new DataProvider in AppState, opens the settings database, starts
 * InitScreen as a launcher main intent, stores hascreateshortcut as 1 and then finishes.
 */
package com.norvabex.dzh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.dazhihui.AppState;
import com.android.dazhihui.DataProvider;
import com.android.dazhihui.db.SettingsDatabase;
import com.android.dazhihui.view.InitScreen;

public class dzh extends Activity {
    private final String shortcutAction = "com.android.launcher.action.INSTALL_SHORTCUT";

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppState.dataProvider = new DataProvider();
        SettingsDatabase settingsDatabase = new SettingsDatabase(this);
        settingsDatabase.getInt("hascreateshortcut");
        settingsDatabase.close();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(this, InitScreen.class);
        startActivity(intent);
        settingsDatabase.saveInt("hascreateshortcut", 1);
        settingsDatabase.close();
        // Finishing leaves only InitScreen, so back does not return to this entry activity, which
        // sets no content view.
        finish();
    }
}
