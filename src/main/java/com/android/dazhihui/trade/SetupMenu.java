/*
 * Shows the trade settings list and hands item clicks to SetupItemClickListener. Static helpers
 * start the two password screens, each with a request code equal to its screen id, and build a
 * change-account confirmation for any WindowsManager. onActivityResult passes result 4097 from the
 * 3086 password screen back up the chain by finishing this screen. showProtectTimeDialog offers
 * the timeout choices with the current AppState.protectTime already checked.
 */
package com.android.dazhihui.trade;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.dazhihui.AppState;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.ResponsePacket;
import com.android.dazhihui.trade.f.AccountPass;
import com.android.dazhihui.trade.f.AccountPass2;
import com.android.dazhihui.widget.CustomTitle;
import com.norvabex.dzh.R;

public class SetupMenu extends WindowsManager {
    private String[] menuItems = new String[] { "超时保护", "修改交易密码", "更换账号"};

    /**
     * The bundle screenId and the request code are both 3086. That shared code is the one
     * onActivityResult's switch matches.
     */
    public static void openPasswordSetting(Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putInt("screenId", 3086);
        Intent intent = new Intent(activity, AccountPass.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 3086);
    }

    /**
     * Uses code 3153. onActivityResult in this class has no case for it, so results from this
     * launch only reach the superclass.
     */
    public static void openPassword2Setting(Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putInt("screenId", 3153);
        Intent intent = new Intent(activity, AccountPass2.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 3153);
    }
    
    /**
     * Static form of the dialog. Confirm goes to WindowsManagerLogoutListener for the given
     * window, and cancel to ChangeAccountCancelListener. showChangeAccountDialog uses listeners
     * bound to SetupMenu instead.
     */
    public static void confirmChangeAccount(WindowsManager windowsManager) {
    	new AlertDialog.Builder(windowsManager).setIcon(R.drawable.alert_dialog_icon).setTitle("你确定更换账号？")
    	.setPositiveButton(R.string.confirm, new WindowsManagerLogoutListener(windowsManager))
    	.setNegativeButton(R.string.cancel, new ChangeAccountCancelListener()).show();
    }

    @Override
    public final void initView() {
        screenId = 3121;
        setContentView(R.layout.trademenu_layout);
        CustomTitle titleBar = (CustomTitle) findViewById(R.id.mainmenu_upbar);
        titleBar.setTitleText("委托设置");
        ListView listView = (ListView) findViewById(R.id.TradeMenu_ListView);
        // Rows appear in the order of menuItems, using the platform's one-line list item layout.
        listView.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, menuItems));
        listView.setOnItemClickListener(new SetupItemClickListener(this));
    }

    @Override
    public final void onOptionSelected(int item) {
    }

    @Override
    public final void onMenuCreated(Menu menu) {
    }

    @Override
    public final void onResponse(ResponsePacket response) {
    }

    @Override
    public final void onScreenStart() {
    }

    @Override
    public final void onScreenResume() {
    }

    @Override
    public final void onScreenPause() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 3086 with result 4097 has an effect. This screen then sets the same result
        // and finishes, so its own caller sees 4097 as well. All other codes are ignored after the
        // superclass call.
        switch (requestCode) {
        case 3086:
            if (resultCode == 4097) {
                setResult(4097);
                finish();
            }
            break;
        default:
        }
    }

    /**
     * Timeout choices in minutes; each index is also the index of its dialog row.
     */
    static final int[] protectMinutes = { 5, 10, 15, 30 };

    public final void showProtectTimeDialog() {
        String[] names = new String[protectMinutes.length];
        // Stays -1, which means no row is checked, when AppState.protectTime is not in the list.
        // Example: protectTime 15 gives the rows 5分钟, 10分钟, 15分钟, 30分钟, with checked = 2.
        int checked = -1;
        for (int i = 0; i < names.length; i++) {
            names[i] = protectMinutes[i] + "分钟";
            checked = protectMinutes[i] == AppState.protectTime ? i : checked;
        }
        // ProtectTimeListener gets this screen and receives the index of the row tapped.
        new AlertDialog.Builder(this).setTitle("超时保护").setSingleChoiceItems(names, checked, new ProtectTimeListener(this)).show();
    }

    public final void showChangeAccountDialog() {
        // Confirm goes to SetupMenuLogoutListener and cancel to SetupMenuDialogListener, both
        // bound to this screen.
        new AlertDialog.Builder(this).setIcon(R.drawable.alert_dialog_icon).setTitle("你确定更换账号？")
                .setPositiveButton(R.string.confirm, new SetupMenuLogoutListener(this))
                .setNegativeButton(R.string.cancel, new SetupMenuDialogListener(this)).show();
    }
}
