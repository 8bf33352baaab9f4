/*
 * Looks up stocks by code or name as the user types. init attaches a text watcher, a clear button
 * and an item-click listener, each given this screen. searchStocks sends searchText, and each
 * reply replaces the four parallel result arrays that SearchResultAdapter reads. A tapped row
 * opens that stock by code and display name. addedFlags marks results already in
 * AppState.mineStocks.
 */
package com.android.dazhihui.view;

import android.widget.EditText;
import android.widget.ListView;

import com.android.dazhihui.AppState;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.PacketWriter;
import com.android.dazhihui.net.RequestPacket;
import com.android.dazhihui.net.ResponsePacket;
import com.android.dazhihui.util.AppUtils;
import com.android.dazhihui.widget.CustomTitle;
import com.norvabex.dzh.R;

/**
 * 查找股票: 边输入边按代码或名称查找, 可加入我的自选, 点一项打开该股.
 * 请求字段 2957: 查找的文字; 应答 2957: 行 (同行情列表).
 */
public class SearchStockScreen extends WindowsManager {
	final String logTag = "SearchStockScreen";
	CharSequence searchText = "";
	long lastSearchTime;
	EditText searchEditText;
	/**
	 * These four arrays are replaced together in showResults, so they keep equal lengths.
	 */
	String[] codes = new String[0];
	String[] results = new String[0];
	String[] prices = new String[0];
	boolean[] addedFlags = new boolean[0];
	private SearchResultAdapter adapter;

	@Override
	public final void init() {
		setContentView(R.layout.search_layout);
		((CustomTitle) findViewById(R.id.mainmenu_upbar)).setTitleText("查找股票");
		searchEditText = (EditText) findViewById(R.id.search_edit);
		searchEditText.addTextChangedListener(new SearchTextWatcher(this));
		findViewById(R.id.search_clear).setOnClickListener(new SearchClearClickListener(this));
		adapter = new SearchResultAdapter(this);
		ListView list = (ListView) findViewById(R.id.search_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new SearchItemClickListener(this));
	}

	final void searchStocks() {
		// Empty text clears the list locally, with no request.
		if (searchText.length() == 0) {
			showResults(new String[0], new String[0], new String[0]);
			return;
		}
		PacketWriter writer = new PacketWriter(2957);
		writer.writeString(searchText.toString());
		sendRequest(new RequestPacket(writer, 1100));
	}

	@Override
	public final void handleResponse(ResponsePacket response) {
		byte[] data = response.getField(2957);
		// A reply without field 2957 is ignored, and the current results stay.
		if (data == null) {
			return;
		}
		PacketReader reader = new PacketReader(data);
		int count = reader.readShort();
		String[] found = new String[count];
		String[] foundNames = new String[count];
		String[] foundPrices = new String[count];
		for (int i = 0; i < count; i++) {
			found[i] = reader.readString();
			// The display text is the name, a space, then the formatted code; selectItem later
			// cuts at the last space to get the name back.
			foundNames[i] = reader.readString() + " " + AppUtils.formatCode(found[i]);
			int[] values = new int[reader.readShort()];
			for (int j = 0; j < values.length; j++) {
				values[j] = reader.readSignedInt();
			}
			// Only values[0], the price, is kept; 1050 becomes "10.50".
			foundPrices[i] = QuoteListAdapter.format(0, values[0]);
		}
		showResults(found, foundNames, foundPrices);
	}

	private void showResults(String[] found, String[] foundNames, String[] foundPrices) {
		codes = found;
		results = foundNames;
		prices = foundPrices;
		// A fresh array each time, sized to the new results.
		addedFlags = new boolean[found.length];
		for (int i = 0; i < found.length; i++) {
			addedFlags[i] = AppState.mineStocks.contains(found[i]);
		}
		// The adapter reads the arrays when it redraws, so all of them are set before the notify.
		adapter.notifyDataSetChanged();
	}

	final void selectItem(int position) {
		// For text "N C", the part before the last space, "N", is passed as the name; the code
		// comes from codes, not from the text.
		openStock(codes[position], results[position].substring(0, results[position].lastIndexOf(' ')));
	}
}
