/*
 * Sends the registration SMS when the SIM is ready: it reuses the saved id or creates a new one,
 * records the send time and texts the id to the number from AppUtils.getSmsNumber(10), then opens
 * WarnActivity with type 17. A SIM that is not ready, or any exception, shows a toast and skips
 * the warning screen.
 */
package com.android.dazhihui.view;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.telephony.gsm.SmsManager;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.android.dazhihui.AppState;
import com.android.dazhihui.WarnActivity;
import com.android.dazhihui.util.AppUtils;

final class SendSmsClickListener implements View.OnClickListener {
    final RegisterScreen screen;

    SendSmsClickListener(RegisterScreen registerScreen) {
        this.screen = registerScreen;
    }

    @Override
    public final void onClick(View view) {
        try {
            if (((TelephonyManager) screen.getSystemService(Context.TELEPHONY_SERVICE)).getSimState() == TelephonyManager.SIM_STATE_READY) {
                PendingIntent broadcast = PendingIntent.getBroadcast(screen, 0, new Intent(), 0);
                SmsManager smsManager = SmsManager.getDefault();
                String ranId;
                // Any saved id that is not exactly 33 characters long is replaced by a new one,
                // which is then saved under USER_RANID.
                if (AppState.userRanId.length() == 33) {
                    ranId = AppState.userRanId;
                } else {
                    ranId = RegisterScreen.createRanId();
                    AppState.userRanId = ranId;
                    screen.settingsStore.saveString("USER_RANID", AppState.userRanId);
                    screen.settingsStore.close();
                }
                // The time is recorded before sending, so the verify listener's wait counts from
                // this attempt even if sendTextMessage then throws.
                AppState.smsSentTime = System.currentTimeMillis();
                smsManager.sendTextMessage(AppUtils.getSmsNumber(10), null, ranId, broadcast, null);
            } else {
                Toast toast = Toast.makeText(screen, "请检查SIM卡是否插入", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
        } catch (Exception e) {
            // Returning here keeps a failed send from opening the warning screen.
            Toast.makeText(screen, "短信发送失败, 请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        WarnActivity.init(screen);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 17);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(screen, WarnActivity.class);
        screen.startActivity(intent);
    }
}
