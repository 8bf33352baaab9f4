/*
 * Base for trade query screens. initLayout reads mark_id and mark_name, builds the list with an
 * optional header and footer, attaches the adapter over rows, and then calls loadData. Responses
 * tagged 0 are query results and rebuild rows. Other tags go to handleResponse with the function
 * number from field 21000, and failed responses are shown as a message. Taps go through
 * QuirysItemClickListener to selectRow.
 */
package com.android.dazhihui.trade.f;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.RequestPacket;
import com.android.dazhihui.net.ResponsePacket;
import com.android.dazhihui.trade.codec.PacketFrame;
import com.android.dazhihui.trade.codec.ResultTable;
import com.android.dazhihui.trade.codec.TradeHelper;
import com.android.dazhihui.widget.CustomTitle;
import com.norvabex.dzh.R;

import java.util.ArrayList;

/**
 * 交易查询界面的基类: 功能号取 mark_id, 标题取 mark_name; 创建时调 loadData().
 * 查询应答的每一行是列表的一项, 按 getTitles/getValues 给出的列标题和字段显示; 点一项调 onSelected(行号).
 */
public abstract class AbstractQuirys extends WindowsManager {
	protected int mark;
	protected String markName;
	protected ResultTable result;
	/**
	 * Backs rowAdapter directly, so handleResult edits it in place and then notifies the adapter.
	 */
	private final ArrayList rows = new ArrayList();
	private ArrayAdapter rowAdapter;
	ListView listView;
	TextView headerView;

	protected abstract void loadData();

	/** 点了一项, obj 为行号 */
	protected abstract void onSelected(Object obj);

	final void selectRow(int position) {
		// Subtracts the header count so row numbers match result rows. With one header, list
		// position 1 becomes row 0.
		onSelected(Integer.valueOf(position - listView.getHeaderViewsCount()));
	}

	public abstract String[] getTitles(int index);

	public abstract String[] getValues(int index);

	protected abstract String getHeaderText();

	protected abstract String getFooterText();

	/** 查询以外的应答, type 为应答的功能号 */
	protected void handleResponse(String type, ResultTable rt) {
	}

	/** 查询应答: 每行按列标题和字段拼成一项 */
	protected void handleResult(ResultTable rt) {
		result = rt;
		rows.clear();
		for (int i = 0; i < rt.getRowCount(); i++) {
			String[] titles = getTitles(i);
			String[] keys = getValues(i);
			StringBuffer text = new StringBuffer();
			if (titles != null && keys != null) {
				// Pairs titles and keys up to the shorter array, so 3 titles and 2 keys give 2
				// lines. Missing values print as empty, and null arrays give an empty row text.
				for (int j = 0; j < titles.length && j < keys.length; j++) {
					String value = rt.getValue(i, keys[j]);
					if (j > 0) {
						text.append('\n');
					}
					text.append(titles[j]).append("：").append(value == null ? "" : value);
				}
			}
			rows.add(text.toString());
		}
		rowAdapter.notifyDataSetChanged();
	}

	/** 查询的参数 */
	ResultTable queryParams() {
		return TradeHelper.buildParams(String.valueOf(mark));
	}

	/** 发送本界面功能号的查询 */
	protected void sendQuery() {
		ResultTable request = queryParams();
		PacketFrame[] frames = { new PacketFrame(request.toBytes()) };
		// Tag 0 marks this as the main query, so onResponse routes the answer to handleResult.
		sendRequest(new RequestPacket(frames, 21000, screenId), 0);
	}

	@Override
	public void initLayout() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// A missing mark_id falls back to screenId. Without extras, mark stays 0 and markName
			// stays null.
			mark = extras.getInt("mark_id", screenId);
			markName = extras.getString("mark_name");
		}
		setContentView(R.layout.trade_menu);
		((CustomTitle) findViewById(R.id.mainmenu_upbar)).setTitleText(markName);
		listView = (ListView) findViewById(R.id.TradeMenu_ListView);
		String header = getHeaderText();
		if (header != null) {
			headerView = new TextView(this);
			headerView.setText(header);
			// Passing false makes the header not selectable.
			listView.addHeaderView(headerView, null, false);
		}
		String footer = getFooterText();
		if (footer != null) {
			TextView footerView = new TextView(this);
			footerView.setText(footer);
			listView.addFooterView(footerView, null, false);
		}
		rowAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, rows);
		listView.setAdapter(rowAdapter);
		listView.setOnItemClickListener(new QuirysItemClickListener(this));
		// Must stay after setAdapter, because a query answer reaches handleResult, which calls
		// rowAdapter.
		loadData();
	}

	@Override
	public void onResponse(ResponsePacket response) {
		PacketFrame[] frames = response.getItems();
		// Responses with no frames are ignored.
		if (frames == null || frames.length == 0) {
			return;
		}
		ResultTable rt = ResultTable.parse(frames[0].getData());
		if (!rt.isSuccess()) {
			showMessage(rt.getMessage());
		} else if (response.getTag() == 0) {
			handleResult(rt);
		} else {
			handleResponse(rt.get("21000"), rt);
		}
	}
}
