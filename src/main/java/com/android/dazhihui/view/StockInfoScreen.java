/*
 * Shows either the F10 text or a paged news list for one stock, or only market news when the
 * intent extra "stockinfo" is 2200; in that case the code sent is empty and the F10 button is
 * hidden. init wires the two tab buttons to StockInfoTabListener, which calls showTab. showTab
 * switches which view is visible and sends a 2960 or 2961 request. The news adapter also acts as
 * the list's scroll listener and receives this screen, and loadMoreData asks for the next news
 * page. handleResponse reads whichever of the two fields the reply carries, so one reply could
 * fill both views.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dazhihui.AppState;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.PacketWriter;
import com.android.dazhihui.net.RequestPacket;
import com.android.dazhihui.net.ResponsePacket;
import com.android.dazhihui.widget.CustomTitle;
import com.android.dazhihui.widget.TaskBar;
import com.norvabex.dzh.R;

import java.util.ArrayList;

/**
 * 个股资料: F10 和新闻 (每页 10 条, 滑到底再取下一页). 先显示哪一页按 TABLE_F10 (0 F10, 1 新闻);
 * extra "stockinfo" 2200 (实时解盘) 显示市场新闻. 请求字段 2960 F10, 2961 新闻. 工具栏: 资金股份, 首页, 浏览器.
 */
public class StockInfoScreen extends WindowsManager {
	String code;
	TextView infoText;
	ListView newsList;
	StockInfoListAdapter adapter;
	/**
	 * Last news page requested. Only loadMoreData changes it, and it pre-increments, so its first
	 * call asks for page 1 after showTab's page 0.
	 */
	int newsPage = 0;

	@Override
	public final void init() {
		boolean market = getIntent().getIntExtra("stockinfo", 0) == 2200;
		code = market ? "" : getIntent().getStringExtra("code");
		setContentView(R.layout.stockinfo_layout);
		((CustomTitle) findViewById(R.id.mainmenu_upbar)).setTitleText(market ? "实时解盘" : getIntent().getStringExtra("name"));
		infoText = (TextView) findViewById(R.id.info_text);
		newsList = (ListView) findViewById(R.id.info_list);
		adapter = new StockInfoListAdapter(this, newsList, this);
		newsList.setAdapter(adapter);
		newsList.setOnScrollListener(adapter);
		findViewById(R.id.info_f10).setOnClickListener(new StockInfoTabListener(this, 0));
		findViewById(R.id.info_news).setOnClickListener(new StockInfoTabListener(this, 1));
		findViewById(R.id.info_f10).setVisibility(market ? View.GONE : View.VISIBLE);
		TaskBar taskBar = (TaskBar) findViewById(R.id.mainmenu_btnbar);
		taskBar.setLeftIcon(3);
		taskBar.setRightIcon(4);
		showTab(market ? 1 : AppState.tableF10);
	}

	/** 0 F10, 1 新闻 */
	final void showTab(int tab) {
		infoText.setVisibility(tab == 0 ? View.VISIBLE : View.GONE);
		newsList.setVisibility(tab == 0 ? View.GONE : View.VISIBLE);
		PacketWriter writer = new PacketWriter(tab == 0 ? 2960 : 2961);
		writer.writeString(code);
		if (tab == 0) {
			sendRequest(new RequestPacket(writer, 2200));
		} else if (adapter.getCount() == 0) {
			writer.writeShort(0);
			sendRequest(new RequestPacket(writer, 2200));
		}
	}

	/** 新闻的下一页 */
	public final void loadMoreData() {
		PacketWriter writer = new PacketWriter(2961);
		writer.writeString(code);
		writer.writeShort(++newsPage);
		sendRequest(new RequestPacket(writer, 2200));
	}

	@Override
	public final void handleResponse(ResponsePacket response) {
		byte[] f10 = response.getField(2960);
		if (f10 != null) {
			infoText.setText(new PacketReader(f10).readString());
		}
		byte[] news = response.getField(2961);
		if (news != null) {
			PacketReader reader = new PacketReader(news);
			// The first short is the total count over all pages and the second the number of
			// strings in this page; a count of 0 still calls addItems, with an empty list.
			adapter.setTotalCount(reader.readShort());
			ArrayList items = new ArrayList();
			for (int i = reader.readShort(); i > 0; i--) {
				items.add(reader.readString());
			}
			adapter.addItems(items);
		}
	}
}
