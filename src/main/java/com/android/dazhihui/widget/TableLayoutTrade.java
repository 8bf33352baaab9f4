/*
 * Draws a trade query result as a table rebuilt from scratch by rebuild. The table has a header
 * row, a previous-page link when startIndex is above 0, an empty-text row when there are no rows,
 * one clickable row per record, and a next-page link while startIndex plus the row count is below
 * maxRecord. Some setters rebuild at once; others only store values until the next rebuild. Row
 * clicks go through TableRowClickListener to select, which highlights the row and calls the
 * screen's handleRowClick; link clicks call handlePaging with 2 or 3. Every instance is kept in a
 * static weak map, so the static methods can reach the tables of the current screen.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.trade.codec.ResultTable;

import java.util.Hashtable;
import java.util.Vector;
import java.util.WeakHashMap;

/**
 * 交易查询的表格: 表头一行, 每条记录一行; 点一行选中它并调界面的 handleRowClick,
 * 前面或后面还有记录时首尾各有一行 "上一页"/"下一页", 点了调界面的 handlePaging(2/3).
 */
public class TableLayoutTrade extends TableLayout {
	/**
	 * Weak keys let a table be collected together with its screen; the map serves only to find
	 * tables whose context is the current screen.
	 */
	private static final WeakHashMap<TableLayoutTrade, Boolean> tables = new WeakHashMap<TableLayoutTrade, Boolean>();
	private String[] headers = new String[0];
	private String[] keys;
	/** 固定列 (横向滚动时不动的首列) */
	private String fixedColumn;
	private final Vector<String[]> rows = new Vector<String[]>();
	private int[][] colors;
	private ResultTable result;
	/**
	 * Row index within the shown page, not across all records; -1 means no selection.
	 */
	private int selected = -1;
	/**
	 * Position of the first shown row among all records. With 20 rows starting at 40, getLastIndex
	 * gives 59, and hasMore is true while maxRecord is above 60.
	 */
	private int startIndex = 0;
	private int maxRecord = 0;
	private String emptyText = "";

	public TableLayoutTrade(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.BLACK);
		tables.put(this, Boolean.TRUE);
	}

	/** 当前界面上的表格 */
	private static TableLayoutTrade[] shown() {
		Vector<TableLayoutTrade> found = new Vector<TableLayoutTrade>();
		for (TableLayoutTrade table : tables.keySet()) {
			// Compared by identity with the current screen, so tables of screens that are still
			// alive but not current are left out.
			if (table.getContext() == WindowsManager.current) {
				found.add(table);
			}
		}
		return found.toArray(new TableLayoutTrade[0]);
	}

	/** 应答到了: 当前界面不再是翻页中 */
	public static void endLoading() {
		if (WindowsManager.current != null) {
			WindowsManager.current.updateStatus(0);
		}
	}

	/** 查询没有记录: 清掉当前界面表格里的旧记录 */
	public static void clearRecords() {
		for (TableLayoutTrade table : shown()) {
			table.clearData();
		}
	}

	public void setHeaders(String[] headers) {
		// Only stored; the new header shows after the next rebuild, for example through
		// buildHeader.
		this.headers = headers;
	}

	public void buildHeader() {
		rebuild();
	}

	public void setFixedColumn(String column) {
		fixedColumn = column;
	}

	public void initSelection() {
		selected = -1;
	}

	public void resetSelection() {
		// Selects the first row when there is one, and rebuilds so the highlight shows.
		selected = rows.isEmpty() ? -1 : 0;
		rebuild();
	}

	public void resetPosition() {
		// Unlike resetSelection, this does not rebuild, so the old links and highlight stay until
		// the next rebuild.
		startIndex = 0;
		selected = -1;
	}

	public int getSelectedIndex() {
		return selected;
	}

	public int getRowCount() {
		return rows.size();
	}

	public Vector<String[]> getRows() {
		return rows;
	}

	/** 选中行的全部字段 */
	public Hashtable<String, String> getSelectedData() {
		// Reads the selected row from the stored result, not from the shown strings; when no
		// result is set, an empty table is returned.
		return result == null ? new Hashtable<String, String>() : result.getRow(selected);
	}

	public void setKeys(String[] keys) {
		this.keys = keys;
	}

	public void setResultTable(ResultTable result) {
		this.result = result;
	}

	public void setMaxRecord(int max) {
		maxRecord = max;
	}

	public void setStartIndex(int index) {
		startIndex = index;
	}

	public int getFirstIndex() {
		return startIndex;
	}

	public int getLastIndex() {
		return startIndex + rows.size() - 1;
	}

	public boolean hasMore() {
		return startIndex + rows.size() < maxRecord;
	}

	public void setData(String[][] values, int[][] colors) {
		// The caller's row arrays are stored as given. colors may be null or shorter than the
		// rows, and rows without colors are drawn white.
		rows.clear();
		for (String[] row : values) {
			rows.add(row);
		}
		this.colors = colors;
		rebuild();
	}

	public void clearData() {
		rows.clear();
		// The result is dropped too, so getSelectedData returns an empty table until a new result
		// is set.
		result = null;
		selected = -1;
		rebuild();
	}

	public void setEmptyText(String text) {
		emptyText = text;
		rebuild();
	}

	/** 翻到后一页: 选中第一行 */
	public void moveUp() {
		// With no rows this gives -1.
		selected = rows.isEmpty() ? -1 : 0;
		rebuild();
	}

	/** 翻到前一页: 选中最后一行 */
	public void moveDown() {
		// With no rows this also gives -1.
		selected = rows.size() - 1;
		rebuild();
	}

	final void select(int index) {
		selected = index;
		// The rebuild comes first, so getSelectedIndex already returns the new row when the
		// screen's handler runs.
		rebuild();
		((WindowsManager) getContext()).handleRowClick();
	}

	/**
	 * Only forwards the type; startIndex and the rows are not changed here.
	 */
	final void page(int type) {
		((WindowsManager) getContext()).handlePaging(type);
	}

	private TextView cell(String text, int color) {
		TextView view = new TextView(getContext());
		view.setText(text);
		view.setTextColor(color);
		view.setPadding(6, 6, 6, 6);
		return view;
	}

	private void rebuild() {
		removeAllViews();
		TableRow header = new TableRow(getContext());
		for (String title : headers) {
			header.addView(cell(title, Color.LTGRAY));
		}
		addView(header);
		if (startIndex > 0) {
			addLink("上一页", 2);
		}
		// The empty text shows only when there are no rows and the text is not empty; the default
		// empty string shows nothing.
		if (rows.isEmpty() && emptyText.length() > 0) {
			TableRow row = new TableRow(getContext());
			row.addView(cell(emptyText, Color.WHITE));
			addView(row);
		}
		for (int i = 0; i < rows.size(); i++) {
			TableRow row = new TableRow(getContext());
			// One listener is shared by the row and each of its cells, so a click anywhere on the
			// row selects it.
			TableRowClickListener listener = new TableRowClickListener(this, i, 0);
			String[] values = rows.get(i);
			for (int j = 0; j < values.length; j++) {
				// Colors are looked up per cell; a row past the end of colors, or any row when
				// colors is null, is white.
				TextView view = cell(values[j], colors != null && i < colors.length ? colors[i][j] : Color.WHITE);
				view.setOnClickListener(listener);
				row.addView(view);
			}
			row.setOnClickListener(listener);
			if (i == selected) {
				row.setBackgroundColor(Color.DKGRAY);
			}
			addView(row);
		}
		// The next link depends on maxRecord, which is 0 until set, so no next link shows before
		// then.
		if (hasMore()) {
			addLink("下一页", 3);
		}
	}

	private void addLink(String text, int type) {
		TableRow row = new TableRow(getContext());
		TextView view = cell(text, Color.CYAN);
		TableRowClickListener listener = new TableRowClickListener(this, -1, type);
		view.setOnClickListener(listener);
		row.setOnClickListener(listener);
		row.addView(view);
		addView(row);
	}
}
