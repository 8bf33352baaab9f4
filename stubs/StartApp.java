/*
 * 替身: 手机. 在 Robolectric 里运行 dzh (替代真机), 连到本机的替身服务器;
 * 像用户一样同意首次出现的提示, 然后打印打开的界面 (类名和显示的文字) 并存成 target/screen.png.
 * 运行: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.norvabex.dzh.dzh;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        DispatchServer dispatch = new DispatchServer(0, "stubs");
        System.setProperty("dzh.dispatch", dispatch.address());
        for (int i = 0; i < com.android.dazhihui.AppState.serverAddresses.length; i++) {
            System.setProperty("dzh.host." + i, dispatch.tradeAddress);
        }
        System.out.println("替身调度服务器: " + dispatch.address());

        Activity screen = Robolectric.buildActivity(dzh.class).setup().get();
        AlertDialog answered = null;
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                screen = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next)
                        .setup().get();
                continue;
            }
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && dialog != answered && dialog.isShowing()) {
                Button agree = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                System.out.println("对话框: " + ((TextView) dialog.findViewById(android.R.id.message)).getText() + " [" + agree.getText() + "]");
                if (!"同意".contentEquals(agree.getText())) {
                    break;
                }
                answered = dialog;
                agree.performClick();
                continue;
            }
            if (!screen.isFinishing() && i > 60) {
                break;
            }
            Thread.sleep(50);
        }

        View root = screen.getWindow().getDecorView();
        // The screen is laid out and captured at a fixed 480 by 800 pixels, not at a real phone's
        // display size.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        System.out.println("界面: " + screen.getClass().getName());
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("截图: target/screen.png");
        dispatch.close();
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view.getContentDescription() != null && view.getContentDescription().length() > 0) {
            System.out.println("  [" + view.getContentDescription() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
