package com.android.dazhihui.view;

import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.widget.CustomTitle;
import com.norvabex.dzh.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 主菜单: 标题栏, 功能九宫格和底部工具栏.
 */
public class MainMenuScreen extends WindowsManager {
	static final String[] menuLabels = { "我的自选", "涨跌排行", "大盘指数", "委托交易", "融资融券", "最新浏览", "板块监测", "阶段统计",
			"全球市场", "精品资讯", "关注度", "系统设定" };
	GridView grid;

	@Override
	public final void init() {
		screenId = 1000;
		setContentView(R.layout.mainmenu_layout);
		((CustomTitle) findViewById(R.id.mainmenu_upbar)).setTitleText("大智慧");
		ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < menuLabels.length; i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("icon", R.drawable.mainmenu_item);
			item.put("text", menuLabels[i]);
			items.add(item);
		}
		grid = (GridView) findViewById(R.id.mainmenu_grid);
		grid.setAdapter(new SimpleAdapter(this, items, R.layout.gridview_ele, new String[] { "icon", "text" },
				new int[] { R.id.gridview_ele_img, R.id.gridview_ele_tx }));
	}
}
