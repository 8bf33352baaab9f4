/*
 * Shows the branch list as a ListView titled by a non-selectable header. initView sends the 13008
 * request built from AccountStore.userInfo. onResponse turns the reply rows into the parallel
 * codes and names lists and shows names. choose sends the chosen pair back to TradeLogin on top of
 * the extras this screen was opened with, then closes.
 */
package com.android.dazhihui.trade.f;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.RequestPacket;
import com.android.dazhihui.net.ResponsePacket;
import com.android.dazhihui.trade.AccountStore;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.codec.PacketFrame;
import com.android.dazhihui.trade.codec.ResultTable;
import com.android.dazhihui.widget.CustomTitle;

import java.util.ArrayList;

/**
 * 营业部列表 (13008): 选一个回到交易登录, 带回登录类型, 账号和账号类别.
 */
public class RegionTable extends WindowsManager {
	/**
	 * Parallel to names: index i in both lists comes from reply row i.
	 */
	final ArrayList<String> codes = new ArrayList<String>();
	final ArrayList<String> names = new ArrayList<String>();
	private ListView list;

	@Override
	public final void initView() {
		screenId = 3034;
		list = new ListView(this);
		list.setOnItemClickListener(new RegionItemClickListener(this));
		CustomTitle title = new CustomTitle(this, null);
		title.setTitleText("选择营业部");
		// The header takes list position 0, which is why RegionItemClickListener subtracts one.
		list.addHeaderView(title, null, false);
		setContentView(list);
		ResultTable params = new ResultTable("13008").withField("2000", "").withField("2002", AccountStore.userInfo[0])
				.withField("2007", AccountStore.userInfo[1]).withField("32003", "-1");
		// The encoded parameters travel as a single frame in one request.
		sendRequest(new RequestPacket(new PacketFrame[] { new PacketFrame(params.encode()) }, 21000, screenId), 0);
	}

	@Override
	public final void onResponse(ResponsePacket response) {
		ResultTable result = ResultTable.parse(response.getItems()[0].getPayload());
		if (!result.isOk()) {
			showMessage(result.getMessage());
			return;
		}
		// Rows are appended; the lists are not cleared before a reply is added.
		for (int i = 0; i < result.getRowCount(); i++) {
			codes.add(result.getValue(i, "1005"));
			names.add(result.getValue(i, "1006"));
		}
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

	/** 选了第 index 个营业部 */
	final void choose(int index) {
		// Starts from a copy of the incoming extras, so TradeLogin gets back what it passed plus
		// the branch code, the branch name and register = true.
		Bundle bundle = new Bundle(getIntent().getExtras());
		bundle.putString("depart", codes.get(index));
		bundle.putString("depart_hz", names.get(index));
		bundle.putBoolean("register", true);
		openScreen(TradeLogin.class, bundle);
		// Finishing here keeps this list from staying beneath the reopened login screen.
		finish();
	}
}
