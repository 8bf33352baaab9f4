/*
 * Requests one stock's quote and minute data once, in init, and keeps them in quote and minutes.
 * refreshTable then turns them into rows for the current tabIndex. Every table has three string
 * columns plus a parallel colour array, both handed to StockDetailTableAdapter. The detail_price
 * and detail_quote views get listeners given this screen.
 */
package com.android.dazhihui.view;

import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.PacketWriter;
import com.android.dazhihui.net.RequestPacket;
import com.android.dazhihui.net.ResponsePacket;
import com.android.dazhihui.widget.CustomTitle;
import com.norvabex.dzh.R;

import java.util.TreeMap;
import java.util.Vector;

/**
 * 个股明细表, 由报价 (2955) 和分时 (2958) 算出: 1 成交明细 (时间, 价, 均价), 2 分价表 (价, 分钟数, 占比), 3 报价.
 */
public class StockDetailScreen extends WindowsManager {
	int tabIndex = 1;
	LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
	private StockDetailTableAdapter adapter;
	private int[] quote;
	/**
	 * Starts empty, so refreshTable works before any reply arrives.
	 */
	private int[][] minutes = new int[0][];

	@Override
	public final void init() {
		String code = getIntent().getStringExtra("code");
		setContentView(R.layout.stockdetail_layout);
		((CustomTitle) findViewById(R.id.mainmenu_upbar)).setTitleText(getIntent().getStringExtra("name") + " 明细");
		findViewById(R.id.detail_price).setOnClickListener(new StockDetailSwitchSecondListener(this));
		findViewById(R.id.detail_quote).setOnClickListener(new StockDetailSwitchThirdListener(this));
		adapter = new StockDetailTableAdapter(this);
		// Empty data lets the list be attached before the reply comes.
		adapter.setData(new int[0][], new String[0][]);
		((ListView) findViewById(R.id.detail_list)).setAdapter(adapter);
		PacketWriter row = new PacketWriter(2955);
		Vector codes = new Vector();
		codes.addElement(code);
		row.writeStrings(codes);
		PacketWriter points = new PacketWriter(2958);
		points.writeString(code);
		// The same two-field request as the minute screen, id 1400, sent once; this screen has no
		// periodic refresh.
		sendRequest(new RequestPacket(new PacketWriter[] { row, points }, 1400));
	}

	@Override
	public final void handleResponse(ResponsePacket response) {
		PacketReader reader = new PacketReader(response.getField(2955));
		// quote stays null when the row count is 0, and the quote tab then shows "--".
		if (reader.readShort() > 0) {
			reader.readString();
			reader.readString();
			quote = new int[reader.readShort()];
			for (int i = 0; i < quote.length; i++) {
				quote[i] = reader.readSignedInt();
			}
		}
		reader = new PacketReader(response.getField(2958));
		// Each minute point is three ints: the time as HHMM, the price and the average price, with
		// prices in hundredths.
		minutes = new int[reader.readShort()][3];
		for (int i = 0; i < minutes.length; i++) {
			for (int j = 0; j < 3; j++) {
				minutes[i][j] = reader.readInt();
			}
		}
		refreshTable();
	}

	final void refreshTable() {
		String[][] values;
		if (tabIndex == 2) {
			// Counts minutes per price; the TreeMap keeps prices sorted, so the descending walk
			// lists the highest first.
			TreeMap<Integer, Integer> byPrice = new TreeMap<Integer, Integer>();
			for (int i = 0; i < minutes.length; i++) {
				Integer count = byPrice.get(minutes[i][1]);
				byPrice.put(minutes[i][1], count == null ? 1 : count + 1);
			}
			values = new String[byPrice.size()][];
			int row = 0;
			for (Integer price : byPrice.descendingKeySet()) {
				// The share is count × 10000 / total, in hundredths of a percent: 60 of 240
				// minutes gives 2500, shown as "25.00%". An empty minutes array gives no rows, so
				// there is no division by zero.
				values[row++] = new String[] { QuoteListAdapter.format(0, price), String.valueOf(byPrice.get(price)),
						QuoteListAdapter.format(2, byPrice.get(price) * 10000 / minutes.length) };
			}
		} else if (tabIndex == 3) {
			values = new String[7][];
			// Quote values 0–6, labelled with HotKeySettingScreen.columnNames.
			int[] shown = { 0, 1, 2, 3, 4, 5, 6 };
			for (int i = 0; i < shown.length; i++) {
				values[i] = new String[] { HotKeySettingScreen.columnNames[shown[i]], quote == null ? "--" : QuoteListAdapter.format(shown[i], quote[shown[i]]), "" };
			}
		} else {
			values = new String[minutes.length][];
			for (int i = 0; i < minutes.length; i++) {
				// Reversed so the latest minute is the first row.
				int[] point = minutes[minutes.length - 1 - i];
				// A time of 935 becomes "09:35".
				values[i] = new String[] { String.format("%02d:%02d", point[0] / 100, point[0] % 100), QuoteListAdapter.format(0, point[1]),
						QuoteListAdapter.format(0, point[2]) };
			}
		}
		int[][] colors = new int[values.length][3];
		// The previous close is quote[6]; with no quote it is 0, and no cell is coloured.
		int prevClose = quote == null ? 0 : quote[6];
		// The price is column 0 of the price table and column 1 of the trades table; the quote tab
		// is never coloured.
		int priceColumn = tabIndex == 2 ? 0 : 1;
		for (int i = 0; i < values.length; i++) {
			colors[i] = new int[] { -1, -1, -1 };
			if (tabIndex != 3 && prevClose != 0) {
				// Compares the formatted text as hundredths: "10.25" parses back to 1025. Above
				// the previous close is red; equal or below is green.
				colors[i][priceColumn] = parse(values[i][priceColumn]) > prevClose ? 0xFFFF0000 : 0xFF00FF00;
			}
		}
		adapter.setData(colors, values);
		adapter.notifyDataSetChanged();
	}

	private static int parse(String price) {
		// Rounding absorbs float error, so the result matches the hundredths the text came from.
		return Math.round(Float.parseFloat(price) * 100);
	}
}
