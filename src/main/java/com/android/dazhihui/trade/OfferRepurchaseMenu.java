/*
 * Trade menu listing four quote-repurchase queries. Tapping an entry opens AgreedRepurchaseQuirys
 * with the mark id at the same index in marks and the entry's label as its name.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.trade.f.AgreedRepurchaseQuirys;
import com.android.dazhihui.widget.CustomTitle;
import com.norvabex.dzh.R;

/**
 * 报价回购的菜单: 各项查询的栏目由登录下发 (FieldCatalogA).
 */
public class OfferRepurchaseMenu extends WindowsManager {
	private final String[] menuItems = { "报价回购产品查询", "未到期回购查询", "当日回购委托查询", "历史回购委托查询" };
	/**
	 * Kept in parallel with menuItems by index; the loop bound uses this array's length, so both
	 * must stay the same length.
	 */
	private static final int[] marks = { 12284, 12286, 12288, 12290 };

	// 打开选中的查询
	static void openItem(OfferRepurchaseMenu menu, String content) {
		for (int i = 0; i < marks.length; i++) {
			// Matching by label means a content string that matches no entry opens nothing.
			if (menu.menuItems[i].equals(content)) {
				Bundle bundle = new Bundle();
				bundle.putInt("mark_id", marks[i]);
				bundle.putString("mark_name", content);
				menu.openWindow(AgreedRepurchaseQuirys.class, bundle);
			}
		}
	}

	@Override
	public final void initLayout() {
		setContentView(R.layout.trademenu_layout);
		((CustomTitle) findViewById(R.id.mainmenu_upbar)).setTitleText("报价回购");
		ListView list = (ListView) findViewById(R.id.TradeMenu_ListView);
		// Rows reuse the tree-child layout, with the text placed in child_tv.
		list.setAdapter(new ArrayAdapter<String>(this, R.layout.ui_custom_child, R.id.child_tv, menuItems));
		list.setOnItemClickListener(new OfferRepurchaseItemClickListener(this));
	}
}
