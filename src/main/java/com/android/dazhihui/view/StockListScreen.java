/*
 * Shows a sortable quote table filled by one request per refresh. Lists 1110 and 1200 send a code
 * list in field 2955; every other list sends its list number as a short in field 2962, and
 * readRows reads the reply from that same field. resumeScreen rebuilds the header from the column
 * settings, queries at once and starts the timer whose onTimer queries again. The parallel arrays
 * codes, names and values are replaced together and hold one entry per row at the same index.
 * Subclasses change the title, icons, column settings, list number, field or query by overriding
 * the small hook methods.
 */
package com.android.dazhihui.view;

import android.view.Gravity;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dazhihui.AppState;
import com.android.dazhihui.MenuConfig;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.PacketWriter;
import com.android.dazhihui.net.RequestPacket;
import com.android.dazhihui.net.ResponsePacket;
import com.android.dazhihui.widget.CustomTitle;
import com.android.dazhihui.widget.TaskBar;
import com.norvabex.dzh.R;

import java.util.Arrays;
import java.util.Vector;

/**
 * 行情列表: 大盘指数 (1200, MenuConfig.indexCodes) 和最新浏览 (1110, 用户打开过的股票), 各市场的列表 (列表号即 screenId);
 * 涨跌排行, 我的自选和股票池也是它.
 * 栏目按栏目设置显示, 点栏目头排序, 每 TIME_RANK 秒刷新, 点一行打开该股.
 * 请求字段 2955: 代码表; 应答 2955: 行 (代码, 名称, 9 栏数值).
 */
public class StockListScreen extends WindowsManager {
	/**
	 * Parallel per-row arrays kept in display order: index i of codes, names and values is the
	 * same row, which openRow relies on when mapping a clicked position to a stock.
	 */
	String[] codes = new String[0];
	String[] names = new String[0];
	int[][] values = new int[0][];
	/**
	 * Used by sortRows as the index into each row's values array, and compared with column ids in
	 * buildHeader to place the arrow; -1 keeps the server's order.
	 */
	int sortColumn = -1;
	boolean descending = true;
	QuoteListAdapter adapter;

	@Override
	public final void init() {
		setContentView(R.layout.stocklist_layout);
		((CustomTitle) findViewById(R.id.mainmenu_upbar)).setTitleText(getTitleText());
		TaskBar taskBar = (TaskBar) findViewById(R.id.mainmenu_btnbar);
		taskBar.setLeftIcon(taskIcons()[0]);
		taskBar.setRightIcon(taskIcons()[1]);
		adapter = new QuoteListAdapter(this);
		ListView list = (ListView) findViewById(R.id.stocklist_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(rowListener());
	}

	String getTitleText() {
		switch (listId()) {
		case 1110: return "最新浏览";
		case 1200: return "大盘指数";
		case 5001: return "全球指数";
		case 5002: return "外汇市场";
		case 4100: return "股指期货";
		case 4300: return "港股行情";
		case 2601: return "开放基金";
		case 2602: return "货币基金";
		case 20013: return "国债";
		case 20023: return "可转债";
		case 4500: return "板块监测";
		case 4601: return "阶段统计";
		case 4703: return "Level2排行";
		// Case 10 takes the second configured menu name as its title; any list number not matched
		// gets the default title.
		case 10: return MenuConfig.menuNames[1];
		default: return "量能排行";
		}
	}

	/** 列表号: 1200 1110 按代码取, 其余由服务器按市场给出 (字段 2962) */
	int listId() {
		return screenId;
	}

	/** 工具栏左右两个图标 */
	int[] taskIcons() {
		return new int[] { 13, 6 };
	}

	AdapterView.OnItemClickListener rowListener() {
		return new QuoteRowClickListener(this);
	}

	/** 点一行: 打开该股 */
	void openRow(int position) {
		openStock(codes[position], names[position]);
	}

	/** 显示的栏目号, 按栏目设置的顺序 */
	final byte[] shownColumns() {
		// Loads the column settings first when they are not yet in AppState, so that the check and
		// id arrays read next are filled.
		prepareHotKeys();
		boolean[] checked = hotKeyChecks();
		byte[] ids = hotKeyIds();
		byte[] shown = new byte[ids.length];
		int count = 0;
		for (int i = 0; i < ids.length; i++) {
			if (checked[i]) {
				shown[count++] = ids[i];
			}
		}
		// Example: ids {0,2,7} with checks {true,false,true} fill shown as {0,7,?}, and the copy
		// trims it to {0,7}.
		return Arrays.copyOf(shown, count);
	}

	void prepareHotKeys() {
		prepareStockListHotKeys();
	}

	public final void prepareStockListHotKeys() {
		if (AppState.stockListHotKeys == null) {
			HotKeySettingScreen.loadHotKeys(this, 1);
		}
	}

	boolean[] hotKeyChecks() {
		return AppState.stockListHotKeyChecks;
	}

	byte[] hotKeyIds() {
		return AppState.stockListHotKeyIds;
	}

	/** 栏目头: 名称加所选栏目, 点一栏按它排序 */
	final void buildHeader() {
		LinearLayout header = (LinearLayout) findViewById(R.id.stocklist_header);
		header.removeAllViews();
		header.addView(adapter.cell("名称", -1));
		byte[] columns = shownColumns();
		for (int i = 0; i < columns.length; i++) {
			// Only the column currently sorted on gets an arrow, down for descending and up for
			// ascending.
			TextView cell = adapter.cell(HotKeySettingScreen.columnNames[columns[i]] + (columns[i] == sortColumn ? (descending ? "↓" : "↑") : ""), -1);
			cell.setGravity(Gravity.RIGHT);
			cell.setOnClickListener(new QuoteHeaderClickListener(this, columns[i]));
			header.addView(cell);
		}
	}

	@Override
	public final void resumeScreen() {
		// The header is rebuilt on every resume, so it reflects the current column settings before
		// the first query is sent.
		buildHeader();
		adapter.notifyDataSetChanged();
		sendQuery();
		startRefresh(AppState.timeRank);
	}

	@Override
	public final void onTimer() {
		sendQuery();
	}

	/** 点栏目头: 同一栏再点则反向 */
	void sortBy(int column) {
		// Clicking the sorted column again flips the direction; any other column starts
		// descending. Example: sorted on 2 descending, a click on 2 gives ascending, then a click
		// on 7 gives 7 descending.
		descending = column == sortColumn ? !descending : true;
		sortColumn = column;
		buildHeader();
		sortRows();
		adapter.notifyDataSetChanged();
	}

	void sendQuery() {
		PacketWriter writer = new PacketWriter(listField());
		if (listField() == 2955) {
			// 1110 sends AppState.cachedCodes and 1200 the configured index codes, both as a
			// string list.
			writer.writeStrings(screenId == 1110 ? AppState.cachedCodes : new Vector(Arrays.asList(MenuConfig.indexCodes)));
		} else {
			writer.writeShort(listId());
		}
		sendRequest(new RequestPacket(writer, screenId));
	}

	int listField() {
		return listId() == 1110 || listId() == 1200 ? 2955 : 2962;
	}

	@Override
	public void handleResponse(ResponsePacket response) {
		// Each reply replaces all rows, because append is false here.
		readRows(response.getField(listField()), false);
	}

	/** 读应答里的行, append 时接在已有的行后面 */
	final void readRows(byte[] data, boolean append) {
		if (data == null) {
			return;
		}
		PacketReader reader = new PacketReader(data);
		int count = reader.readShort();
		// With append, new rows go after the existing ones, so start is the old length; otherwise
		// the arrays are cut or grown to the new count and refilled from 0. Example: 50 rows held
		// and a reply of 30 with append gives 80 rows, filled at 50 to 79.
		int start = append ? codes.length : 0;
		codes = Arrays.copyOf(codes, start + count);
		names = Arrays.copyOf(names, start + count);
		values = Arrays.copyOf(values, start + count);
		for (int i = start; i < codes.length; i++) {
			codes[i] = reader.readString();
			names[i] = reader.readString();
			// Each row carries its own value count, so rows are kept with as many values as were
			// sent.
			values[i] = new int[reader.readShort()];
			for (int j = 0; j < values[i].length; j++) {
				values[i][j] = reader.readSignedInt();
			}
		}
		// Sorting after every read keeps the chosen column order across timer refreshes, which
		// would otherwise bring back the server's order.
		sortRows();
		adapter.notifyDataSetChanged();
	}

	/** 按 sortColumn 排列各行 (排名由服务器排好, 不再排) */
	void sortRows() {
		if (sortColumn < 0) {
			return;
		}
		// Indices are sorted instead of rows so that all three arrays can be rebuilt in one order.
		// Arrays.sort on objects is stable, so rows with equal values keep their previous relative
		// order.
		Integer[] order = new Integer[codes.length];
		for (int i = 0; i < order.length; i++) {
			order[i] = i;
		}
		Arrays.sort(order, (a, b) -> descending ? Integer.compare(values[b][sortColumn], values[a][sortColumn])
				: Integer.compare(values[a][sortColumn], values[b][sortColumn]));
		String[] sortedCodes = new String[codes.length];
		String[] sortedNames = new String[codes.length];
		int[][] sortedValues = new int[codes.length][];
		for (int i = 0; i < order.length; i++) {
			sortedCodes[i] = codes[order[i]];
			sortedNames[i] = names[order[i]];
			sortedValues[i] = values[order[i]];
		}
		// The arrays are replaced rather than changed in place, since the loop above reads the old
		// arrays through order.
		codes = sortedCodes;
		names = sortedNames;
		values = sortedValues;
	}
}
