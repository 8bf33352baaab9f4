/*
 * Shows server and account details in one of two modes, chosen by the boolean extra "updata". Edit
 * mode hides the read-only table and shows an update panel. It fills host and port fields by
 * splitting the quote and trade addresses at the colon, then hands those fields and a checkbox to
 * ServerUpdateClickListener. View mode fills read-only text views with the addresses, the
 * registered phone and fixed literals. Both modes read static state from AppState, AccountStore
 * and ExtraMenuConfig, and both wire the back button to ScrectCloseListener.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.android.dazhihui.AppState;
import com.android.dazhihui.ExtraMenuConfig;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.ResponsePacket;
import com.android.dazhihui.trade.AccountStore;
import com.norvabex.dzh.R;

/**
 * 关于信息Activity
 */
public class ScrectScreen extends WindowsManager {
	@Override
	public final void init() {
		screenId = 500;

		// The extras bundle is read without a null check, so the starting intent must carry
		// extras; a missing "updata" key reads as false, which selects view mode.
		Bundle bundle = getIntent().getExtras();
		boolean isUpdata = bundle.getBoolean("updata");
		setContentView(R.layout.secret);
		TextView title = (TextView) findViewById(R.id.middle_title_name_txt);

		if (isUpdata) {
			title.setText("修改服务器地址");
			((TableLayout) findViewById(R.id.sce_table))
					.setVisibility(View.GONE);
			((RelativeLayout) findViewById(R.id.update_layout))
					.setVisibility(View.VISIBLE);

			TextView hq = (TextView) findViewById(R.id.ip_hangqing);
			TextView trade = (TextView) findViewById(R.id.ip_trade);
			TextView df = (TextView) findViewById(R.id.ip_diaodu);
			// AccountStore.serverIndex must be a valid index into
			// ExtraMenuConfig.extraServerAddresses; the view-mode branch does the same lookup.
			df.setText(ExtraMenuConfig.extraServerAddresses[AccountStore.serverIndex]);
			hq.setText(AppState.hangqingServerAddress);
			trade.setText(AppState.tradeServerAddress);

			CheckBox ck = (CheckBox) findViewById(R.id.check_btn);
			// The checkbox is ticked here only when exactly two custom servers are stored;
			// otherwise it keeps the state from the layout.
			if (AccountStore.customServers != null
					&& AccountStore.customServers.length == 2) {
				ck.setChecked(true);
			}

			// Each address is split at ':' into host and port, e.g. "host:8000" gives "host" and
			// "8000"; both addresses must contain a colon, since index 1 is read without a length
			// check.
			String[] hqIP = AppState.hangqingServerAddress.split(":");
			EditText hang1 = (EditText) findViewById(R.id.update_hang1);
			hang1.setText(hqIP[0]);
			EditText hang2 = (EditText) findViewById(R.id.update_hang2);
			hang2.setText(hqIP[1]);

			String[] tradeIP = AppState.tradeServerAddress.split(":");
			EditText trade1 = (EditText) findViewById(R.id.update_trade1);
			trade1.setText(tradeIP[0]);
			EditText trade2 = (EditText) findViewById(R.id.update_trade2);
			trade2.setText(tradeIP[1]);

			Button updateBtn = (Button) findViewById(R.id.update_btn);
			// The listener is given the checkbox and the edit fields themselves, not their current
			// text.
			updateBtn.setOnClickListener(new ServerUpdateClickListener(this, ck,
					hang1, hang2, trade1, trade2));
		} else {
			TextView hangqing = (TextView) findViewById(R.id.sce_text_hangqing);
			hangqing.setText(AppState.hangqingServerAddress);
			TextView trade = (TextView) findViewById(R.id.sce_text_trade);
			trade.setText(AppState.tradeServerAddress);
			TextView diaodu = (TextView) findViewById(R.id.sce_text_diaodu);
			diaodu.setText(ExtraMenuConfig.extraServerAddresses[AccountStore.serverIndex]);
			TextView phone = (TextView) findViewById(R.id.sce_text_phone);
			// A null or empty phone array shows the unregistered label; otherwise only the first
			// entry is shown.
			if (AccountStore.phone == null || AccountStore.phone.length == 0)
				phone.setText("未注册");
			else
				phone.setText(String.valueOf(AccountStore.phone[0]));
			TextView mark = (TextView) findViewById(R.id.sce_text_flag);
			// The flag, version and package fields show constant literals, not values read at run
			// time.
			mark.setText(String.valueOf(8665));
			TextView version = (TextView) findViewById(R.id.sce_text_version);
			version.setText(String.valueOf("1.40"));
			TextView apk = (TextView) findViewById(R.id.sce_text_apk);
			apk.setText(String.valueOf("2014-07-29"));
		}

		// This runs in both modes, so the back button is always wired.
		Button btn = (Button) findViewById(R.id.back_button);
		btn.setOnClickListener(new ScrectCloseListener(this));
	}

	/**
	 * The screen sends no requests, and this callback and the ones below do nothing.
	 */
	@Override
	public final void handleResponse(ResponsePacket response) {
	}

	@Override
	public final void pauseScreen() {
	}

	@Override
	public final void resumeScreen() {
	}

	@Override
	public final void clearScreen() {
	}

	@Override
	public final void initMenu(Menu menu) {
	}

	@Override
	public final void handleCommand(int id) {
	}
}
