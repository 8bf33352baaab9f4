/*
 * Helpers that let Robolectric tests drive the app as a user would: they run the main looper, poll
 * for conditions, read and press alert dialogs, click views by text or list position, and follow
 * each activity launch by building the started activity from its Intent. Most helpers idle the
 * main looper before or after they act, so posted work and dialogs settle before the next step
 * reads the screen. restart and login chain the others. restart marks the first-run prompts as
 * seen, launches the app, waits for the start screen to finish and follows it to the main menu.
 * login then walks the register screen against the stub server.
 */
package com.norvabex.dzh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.android.dazhihui.db.SettingsDatabase;
import com.android.dazhihui.trade.codec.TradeHelper;
import com.android.dazhihui.view.InitScreen;
import com.android.dazhihui.view.MainMenuScreen;
import com.android.dazhihui.view.RegisterScreen;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.DispatchServer;

/** 测试里像用户一样操作应用: 等待, 点按, 读对话框, 跟着打开的界面走. */
public final class Driver {
    /**
     * Runs the tasks queued on Robolectric's paused main looper, so posted UI work and dialog
     * shows complete before the caller inspects state.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 200 times, idling the looper and sleeping 50 ms between checks, which gives
     * background threads about 10 seconds in all. If the condition still fails after that, the
     * final assert fails the test instead of returning quietly.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Idles first so that a dialog shown by a posted task exists. It then returns the most
     * recently created alert dialog, checking only that it is non-null, not that it is still
     * showing.
     */
    public static AlertDialog dialog() {
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        return dialog;
    }

    /**
     * Takes the dialog seen before an action and waits until a different dialog is the latest one
     * and is showing, so a newly shown dialog is told apart from one left over from an earlier
     * step. Passing null accepts any showing dialog.
     */
    public static AlertDialog waitForDialog(AlertDialog previous) throws InterruptedException {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog() != previous
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** 最新的对话框正显示着 text */
    public static boolean showing(String text) {
        // Never waits, so callers wrap it in waitFor when the dialog appears asynchronously. It is
        // false when no dialog was created or the latest one has been dismissed.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() && message(dialog).contains(text);
    }

    /**
     * Reads the platform message TextView inside the dialog. A dialog without that view would
     * throw a NullPointerException here.
     */
    public static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Takes a DialogInterface.BUTTON_* constant. Idling after the click lets its handlers run, so
     * any activity they start is queued for follow.
     */
    public static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    /** 已同意过首次提示的用户再次启动, 到主菜单 */
    public static MainMenuScreen restart() throws InterruptedException {
        // Both first-run markers are set before launch: the risk flag through TradeHelper and
        // FIRST_WARN = 1 in the settings database. This reproduces a user who has already accepted
        // the first prompts, and the settings handle is closed before the app starts.
        TradeHelper.markRiskShown(RuntimeEnvironment.getApplication());
        SettingsDatabase settings = new SettingsDatabase(RuntimeEnvironment.getApplication());
        settings.saveInt("FIRST_WARN", 1);
        settings.close();
        InitScreen init = launch();
        // The start screen finishes itself; only after that is its next started intent read by
        // follow.
        waitFor(init::isFinishing);
        return follow(init, MainMenuScreen.class);
    }

    /** 在注册页用手机 phone 注册并登录, 服务器先给这个用户开通权限 rights */
    public static void login(MainMenuScreen menu, DispatchServer server, String phone, long rights) throws InterruptedException {
        // The steps mirror the register screen. The test taps 注册 in the menu's top bar and submits
        // the phone number, then reads the SMS code that the stub server recorded for that number
        // and submits it.
        click(menu.findViewById(R.id.mainmenu_upbar), "注册");
        RegisterScreen register = follow(menu, RegisterScreen.class);
        ((EditText) register.findViewById(R.id.reg_phone)).setText(phone);
        register.findViewById(R.id.reg_phone_ok).performClick();
        waitFor(() -> server.accounts.smsCode(phone) != null);
        ((EditText) register.findViewById(R.id.reg_code)).setText(server.accounts.smsCode(phone));
        register.findViewById(R.id.reg_code_ok).performClick();
        // The password field reaching 6 characters signals that the code step is done. Rights are
        // granted only after that and just before login is pressed, so the account that logs in
        // holds them.
        waitFor(() -> ((EditText) register.findViewById(R.id.reg_password)).getText().length() == 6);
        server.accounts.grant(phone, rights);
        register.findViewById(R.id.reg_login_ok).performClick();
        // Registration counts as finished when the register screen finishes itself.
        waitFor(register::isFinishing);
    }

    /** 启动 dzh, 返回它打开的启动界面 */
    public static InitScreen launch() {
        // Builds and resumes the launcher activity dzh, which must have started InitScreen for
        // follow to pass.
        Activity launcher = Robolectric.buildActivity(dzh.class).setup().get();
        return follow(launcher, InitScreen.class);
    }

    /**
     * Pops the next intent that from started, so each call consumes one. It asserts the intent
     * targets expected by class name, then builds a new instance of that class with that intent
     * through setup. It fails when from started nothing.
     */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * Builds a screen directly, without going through the launcher, using an intent that carries
     * only the given extras. Null extras gives an empty intent.
     */
    public static <T extends Activity> T open(Class<T> screen, Bundle extras) {
        Intent intent = new Intent();
        if (extras != null) {
            intent.putExtras(extras);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** 点列表或网格的第 position 项 */
    public static void tap(AdapterView<?> list, int position) {
        // Asks the adapter for a fresh row view instead of looking for an on-screen child. The
        // position is passed as both the position and the id to the item click listener.
        View row = list.getAdapter().getView(position, null, (ViewGroup) list);
        list.performItemClick(row, position, position);
        idle();
    }

    /** 点界面上写着 text 的控件 */
    public static void click(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Matches visible text or content description. TextView matching is a case-insensitive
        // contains, so a short label also hits longer ones, and the first match in tree order is
        // clicked.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // The text doubles as the failure message, naming the label that was not found.
        assertTrue(text, !found.isEmpty());
        found.get(0).performClick();
        idle();
    }

    /** 一行里各格的文字 */
    public static String texts(View row) {
        // Flattens a row into its cell texts in depth-first order, each followed by a bar. For
        // example, cells 沪深300期货 and 3948.40 give "沪深300期货|3948.40|", which tests check with
        // startsWith. A TextView stops the descent, and views that are neither a TextView nor a
        // ViewGroup add nothing.
        if (row instanceof TextView) {
            return ((TextView) row).getText() + "|";
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; row instanceof ViewGroup && i < ((ViewGroup) row).getChildCount(); i++) {
            text.append(texts(((ViewGroup) row).getChildAt(i)));
        }
        return text.toString();
    }

    /**
     * Renders the row at position through the adapter and flattens it with texts, so the list does
     * not need to be laid out.
     */
    public static String row(AdapterView<?> list, int position) {
        return texts(list.getAdapter().getView(position, null, (ViewGroup) list));
    }

    /**
     * Depth-first, pre-order search that returns the first view of the type, the root included. It
     * returns null when nothing matches, so a caller that taps the result fails at that point.
     */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
