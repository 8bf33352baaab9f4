/*
 * Turns title-bar button clicks into navigation or refreshes, using the owning CustomTitle's
 * context and mode. The user button opens RegisterScreen with screenId 504 and the search button
 * toggles the search screen. The login button refreshes trade data when mode is 3, or otherwise
 * opens RegisterScreen with screenId 502.
 */
package com.android.dazhihui.widget;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.trade.f.CapitalandHoldingTable;
import com.android.dazhihui.trade.f.EntrustNew;
import com.android.dazhihui.trade.f.HoldQuiry;
import com.android.dazhihui.trade.f.MarEntrust;
import com.android.dazhihui.view.RegisterScreen;
import com.android.dazhihui.view.SearchStockScreen;
import com.norvabex.dzh.R;

/**
 * 标题栏按钮点击监听
 */
final class CustomTitleClickListener implements View.OnClickListener {

    CustomTitleClickListener(CustomTitle customTitle) {
        this.title = customTitle;
    }
    /**
     * Owning title; its context is the activity that receives every action below.
     */
    final CustomTitle title;

	@Override
	public final void onClick(View v) {
		int viewId = v.getId();
		Bundle bundle = new Bundle();

		switch (viewId) {
		case R.id.user_button: {
			bundle = new Bundle();
			bundle.putInt("screenId", 504);
			WindowsManager.openScreenWithExtras(this.title.context, RegisterScreen.class, bundle);
			break;
		}
		case R.id.search_button: {
			// Pressing search while already on the search screen closes it instead of opening a
			// second copy.
			if (title.context instanceof SearchStockScreen) {
				((Activity) title.context).finish();
			} else {
				WindowsManager.openScreen(title.context, SearchStockScreen.class);
			}
			break;
		}
		case R.id.denglu_button: {
			if (title.mode == 3) {
				// The type checks are separate ifs, so a context that matches several types gets
				// each matching refresh.
				if (title.context instanceof CapitalandHoldingTable) {
					((CapitalandHoldingTable) title.context).refreshCapitalAndHolding();
				}
				if (title.context instanceof EntrustNew) {
					((EntrustNew) title.context).refreshEntrust();
				}
				if (title.context instanceof MarEntrust) {
					((MarEntrust) title.context).refreshMarginEntrust();
				}
				if (title.context instanceof HoldQuiry) {
					((HoldQuiry) title.context).refreshHoldQuery();
				}
			} else {
				// Skipped on RegisterScreen so the login button does not stack a second
				// registration screen on itself.
				if (!(title.context instanceof RegisterScreen)) {
					bundle.putInt("screenId", 502);
					WindowsManager.openScreenWithExtras(title.context, RegisterScreen.class, bundle);
				}
			}
			break;
		}
		default:
			break;
		}

	}
}
