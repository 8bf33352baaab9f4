/*
 * Click listener that places a call to the number in the phonenumber string resource; ACTION_CALL
 * dials directly and needs the CALL_PHONE permission to run.
 */
package com.android.dazhihui.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.norvabex.dzh.R;

final class DialPhoneFourthClickListener implements View.OnClickListener {
    final RegisterScreen screen;

    DialPhoneFourthClickListener(RegisterScreen registerScreen) {
        this.screen = registerScreen;
    }

    @Override
    public final void onClick(View view) {
        screen.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + screen.getString(R.string.phonenumber))));
    }
}
