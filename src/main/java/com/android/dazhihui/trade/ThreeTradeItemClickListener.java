/*
 * Routes taps in the quote-transfer menu. The first six positions open EntrustNew with kind 64 +
 * position; any later position runs the intent-quote query through QueryRoutes.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.trade.f.EntrustNew;

/** 报价转让菜单: 前六项是委托, 买卖类别 64 意向买入 .. 69 成交确认卖出 (TradeHelper 的买卖类别表); 第七项查意向行情. */
final class ThreeTradeItemClickListener implements AdapterView.OnItemClickListener {
	final ThreeTradeMenu menu;

	ThreeTradeItemClickListener(ThreeTradeMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		if (position < 6) {
			Bundle bundle = new Bundle();
			// Even positions get type 0 and odd positions type 1. For example, position 3 gives
			// type 1 with kind 67.
			bundle.putInt("type", position % 2);
			bundle.putInt("kind", 64 + position);
			menu.openScreen(EntrustNew.class, bundle);
		} else {
			QueryRoutes.open(menu, "意向行情查询");
		}
	}
}
