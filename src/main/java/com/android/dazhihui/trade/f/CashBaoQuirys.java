/*
 * Shows a list screen whose query, columns and row actions are all chosen by the function number
 * `mark`, which is read from the intent extras. `initScreen` picks parallel title and key arrays
 * for that number and builds the table. Each `onResume` clears the table and sends the query with
 * response tag 2. `handleResponse` turns that reply into cell values, colors and a parallel
 * `callArgs` array, then hands them to the table. Row clicks and menu items either show details,
 * open another screen, or confirm and send a follow-up request with tag 1; a successful tag-1
 * reply sets `needRefresh`, so the next `refreshWindow` queries again.
 */
package com.android.dazhihui.trade.f;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;

import com.android.dazhihui.AppState;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.RequestPacket;
import com.android.dazhihui.net.ResponsePacket;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.codec.PacketBuffer;
import com.android.dazhihui.trade.codec.PacketFrame;
import com.android.dazhihui.trade.codec.ResultTable;
import com.android.dazhihui.trade.codec.TradeHelper;
import com.android.dazhihui.util.DateUtils;
import com.android.dazhihui.view.SearchStockScreen;
import com.android.dazhihui.widget.CustomTitle;
import com.android.dazhihui.widget.TableLayoutTrade;
import com.norvabex.dzh.R;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

public class CashBaoQuirys extends WindowsManager
{
	/**
	 * Function number from the "id_Mark" extra; it stays 0 when there are no extras, which sends
	 * every mark switch below to its default branch.
	 */
	int mark;
	private String markName;

	/**
	 * Paging methods overwrite this with 10 before each page request.
	 */
	private int pageSize = AppState.pageSize;
	/**
	 * First record index of the current page; it is passed to the table and compared with
	 * `lastStartIndex` after each listing reply to choose a scroll direction.
	 */
	private int startIndex = 0;
	private int lastStartIndex = 0;
	private byte state = 1;

	/**
	 * Both defaults are replaced in `initScreen`. Titles and keys are read by the same index, so
	 * column i shows the value stored under key i.
	 */
	private String[] columnTitles = TradeLogin.fields11133;
	private String[] columnKeys = TradeLogin.keys11133;

	protected boolean visible = true;

	protected int recordCount = 0;
	protected int selectedIndex = 0;
	protected int totalCount = 0;

	protected ResultTable lastResult;

	private Button addButton;

	/**
	 * 表格的单元格表格值
	 */
	public String[][] cellValues = null;

	/**
	 * 表格的每个单元格颜色
	 */
	public int[][] cellColors = null;

	private CustomTitle title;
	private TableLayoutTrade table;
	private TableLayout historySelect;
	EditText startDateEdit;
	EditText endDateEdit;
	private Button queryButton;
	int startYear;
	int startMonth;
	int startDay;
	int endYear;
	int endMonth;
	int endDay;

	private int index = 0;

	private boolean needRefresh = false;

	private boolean historyMark = false;

	/**
	 * Value of field "1800" for each received row, in the same order as the table rows; "" when
	 * the read fails.
	 */
	private String[] callArgs;

	/**
	 * Set as a side effect of `getSelectedRow`; `submitOperation` reads it for mark 12300.
	 */
	String selectedCallArg;

	/**
	 * Set on any tag-2 reply or on timeout; nothing in this class resets it.
	 */
	private boolean queried;

	/**
	 * 定义开始时间选择事件
	 */
	private DatePickerDialog.OnDateSetListener startDateListener = new DatePickerDialog.OnDateSetListener()
	{
		@Override
		public void onDateSet(android.widget.DatePicker view, int year, int month, int day)
		{
			// The picker gives a zero-based month, so the text adds 1: month index 2 with day 9 is
			// written as "03" and "09" after the year.
			startYear = year;
			startMonth = month;
			startDay = day;
			startDateEdit.setText(padTwoDigits(startYear) + padTwoDigits(startMonth + 1) + padTwoDigits(startDay));
		}
	};

	/**
	 * 定义结束时间选择事件
	 */
	private DatePickerDialog.OnDateSetListener endDateListener = new DatePickerDialog.OnDateSetListener()
	{
		@Override
		public void onDateSet(android.widget.DatePicker view, int year, int month, int day)
		{
			endYear = year;
			endMonth = month;
			endDay = day;
			endDateEdit.setText(padTwoDigits(endYear) + padTwoDigits(endMonth + 1) + padTwoDigits(endDay));
		}
	};
	/**
	 * Set after every paging call and cleared by a non-empty reply or a timeout.
	 */
	private boolean busy = false;
	/**
	 * From the "flag_opreate" extra, default 0; a value of 1 turns on the editing actions for
	 * marks 12314 and 12300.
	 */
	private int flagOperate;

	/**
	 * Builds the listing request from `mark`, lets `prepareRequest` add mark-specific fields, and
	 * sends it as a single frame of type 21000 with tag 2, so the reply takes the listing branch
	 * of `handleResponse`.
	 */
	private void requestQuery()
	{
		ResultTable param = TradeHelper.buildParams(String.valueOf(mark));

		param = prepareRequest(param);

		PacketFrame[] frames = new PacketFrame[1];
		frames[0] = new PacketFrame(param.getBytes());
		RequestPacket packet = new RequestPacket(frames, 21000, screenId);
		sendRequest(packet, 2);
	}

	/**
	 * Returns null when the last reply held no rows or the table selection is out of range.
	 * Otherwise it returns the selected row's cells and also stores that row's `callArgs` entry,
	 * or "" when `callArgs` is null or too short.
	 */
	private String[] getSelectedRow()
	{
		// This local copy hides the field of the same name.
		int recordCount = this.recordCount;
		if (recordCount == 0)
		{
			return null;
		}
		
		String[] columns = null;

		int selectedRowIdx = table.getSelectedIndex();
		int rowCount = table.getRowCount();
		if (selectedRowIdx >= 0 && selectedRowIdx < rowCount)
		{
			Vector<String[]> cells = table.getRows();
			selectedCallArg = callArgs != null && selectedRowIdx < callArgs.length ? callArgs[selectedRowIdx] : "";
			columns = cells.get(selectedRowIdx);
		}
		
		return columns;
	}

	/**
	 * Lists every column of the selected row as "title:\tvalue" lines, asks the user to confirm,
	 * and on the positive button passes the selected data to `submitOperation`.
	 */
	private void confirmOperation()
	{
		String msg = null;
		String title = null;
		String buttonText = null;
		
		String[] columns = getSelectedRow();
		if (columns == null)
		{
			showMessage("未选中记录");
			return;
		}

		StringBuilder summation = new StringBuilder();
		HashMap<String, String> params = new HashMap<String, String>();
		// The loop runs over the key count and reads `columnTitles[i]` and `columns[i]` with the
		// same index, so both must be at least as long as `columnKeys`.
		int size = columnKeys.length;
		for (int i = 0; i < size; ++i)
		{
			summation.append(columnTitles[i]).append(":\t").append(columns[i]).append("\n");
			params.put(columnKeys[i], columns[i]);
		}
		msg = summation.append("你确认吗？").toString();
		// Title and button text depend on `mark`. Mark 12300 shows its launch name in both, and
		// any mark not listed gets "详细信息" with "解约".
		switch (mark)
		{
		case 12376:
		case 12382:
			title = "详细信息";
			break;
		case 12300:
			title = markName;
			break;
		default:
			title = "详细信息";
			break;
		}
		switch (mark)
		{
		case 12376:
		case 12382:
			buttonText = "签署";
			break;
		case 12314:
			buttonText = "撤销";
			break;
		case 12300:
			buttonText = markName;
			break;
		default:
			buttonText = "解约";
			break;
		}

		// The selection is read before the dialog opens, so the callback sends the row that was
		// selected when the dialog was shown.
		final Hashtable<String, String> tempParams = table.getSelectedData();
		new AlertDialog.Builder(this).setTitle(title).setMessage(msg)
				.setPositiveButton(buttonText, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						submitOperation(tempParams);
					}
				})
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
				{

					@Override
					public void onClick(DialogInterface dialog, int which)
					{
					}
				}).show();
	}

	/**
	 * 按功能号提交选中记录对应的操作
	 */
	private void submitOperation(Hashtable<String, String> selected)
	{
		// Each case reads fields from the selected row's data; `DateUtils.toSafeString` is applied
		// to every value before use. Mark 12300 sends request 12306, taking "1800" from
		// `selectedCallArg`, which `confirmOperation` has just set through `getSelectedRow`.
		switch (mark)
		{
		case 12300:
		{
			String fundCode = DateUtils.toSafeString(selected.get("1090"));
			String callArg = DateUtils.toSafeString(selectedCallArg);
			String field1042 = DateUtils.toSafeString(selected.get("1042"));
			ResultTable param = TradeHelper.buildParams(String.valueOf(12306)).put("1042", field1042)
					.put("1090", fundCode).put("1800", callArg);
			PacketFrame[] frames = new PacketFrame[1];
			frames[0] = new PacketFrame(param.getBytes());
			RequestPacket packet = new RequestPacket(frames, 21000, screenId);
			sendRequest(packet, 1);
			break;
		}
		// Mark 12314 sends request 12312 with "1026" fixed to "2", taking the row's own "1800"
		// field rather than `callArgs`. As with 12300, the tag-1 reply shows a result message and
		// triggers a reload.
		case 12314:
		{
			String field1192 = DateUtils.toSafeString(selected.get("1192"));
			String fundCode = DateUtils.toSafeString(selected.get("1090"));
			String callArg = DateUtils.toSafeString(selected.get("1800"));
			String date = DateUtils.toSafeString(selected.get("1287"));
			String field1186 = DateUtils.toSafeString(selected.get("1186"));
			ResultTable param = TradeHelper.buildParams(String.valueOf(12312)).put("1026", "2").put("1287", date)
					.put("1192", field1192).put("1090", fundCode).put("1186", field1186).put("1800", callArg);
			PacketFrame[] frames = new PacketFrame[1];
			frames[0] = new PacketFrame(param.getBytes());
			RequestPacket packet = new RequestPacket(frames, 21000, screenId);
			sendRequest(packet, 1);
			break;
		}
		// Mark 12376 or 12382 sends no request. A row with "1863" equal to "1" counts as already
		// signed, and one with "1871" equal to "0" may not be signed; any other row opens the
		// signing screen with its fields in the bundle.
		case 12376:
		case 12382:
		{
			if (DateUtils.toSafeString(selected.get("1863")).equals("1"))
			{
				showMessage("\t\t已签署");
				break;
			}
			if (DateUtils.toSafeString(selected.get("1871")).equals("0"))
			{
				showMessage("不允许签约");
				break;
			}
			String accountType = DateUtils.toSafeString(selected.get("1021"));
			String signType = DateUtils.toSafeString(selected.get("1819"));
			String fundCode = DateUtils.toSafeString(selected.get("1090"));
			String fundCompany = DateUtils.toSafeString(selected.get("1115"));
			String protocol = DateUtils.toSafeString(selected.get("1864"));
			String promptText = DateUtils.toSafeString(selected.get("1865"));
			String document = DateUtils.toSafeString(selected.get("1867"));
			String callArg = DateUtils.toSafeString(selected.get("1800"));
			Bundle bd = new Bundle();
			bd.putInt("id_Mark", mark);
			bd.putString("id_fundcode", fundCode);
			bd.putString("id_fundcompany", fundCompany);
			bd.putString("id_document", document);
			bd.putString("id_callARG", callArg);
			bd.putString("id_protocol", protocol);
			bd.putString("id_prompttext", promptText);
			bd.putString("id_signtype", signType);
			bd.putString("id_accounttype", accountType);
			startScreen(CashBaoElectronSign.class, bd);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * This must run before any query or click handler, because it sets `mark`, the column arrays
	 * and `table`, which all other methods use.
	 */
	@Override
	public final void initScreen()
	{
		Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			mark = extras.getInt("id_Mark");
			markName = extras.getString("name_Mark");
			historyMark = extras.getBoolean("History_Mark", false);
			flagOperate = extras.getInt("flag_opreate", 0);
		}

		switch (mark)
		{
		case 12292:
			columnTitles = CashBaoLauncher.titles12292;
			break;
		case 12294:
			columnTitles = CashBaoLauncher.titles12294;
			break;
		case 12298:
			columnTitles = CashBaoLauncher.titles12298;
			break;
		case 12300:
			columnTitles = CashBaoLauncher.titles12300;
			break;
		case 12302:
			columnTitles = CashBaoLauncher.titles12302;
			break;
		case 12310:
			columnTitles = CashBaoLauncher.titles12310;
			break;
		case 12314:
			columnTitles = CashBaoLauncher.titles12314;
			break;
		case 12316:
			columnTitles = CashBaoLauncher.titles12316;
			break;
		case 12318:
			columnTitles = CashBaoLauncher.titles12318;
			break;
		case 12382:
			columnTitles = CashBaoLauncher.titles12382;
			break;
		case 12376:
			columnTitles = CashBaoLauncher.titles12376;
			break;
		default:
			columnTitles = null;
			break;
		}
		// An unknown mark gets a single column, so `columnTitles[0]` below and the fixed column
		// always exist.
		if (null == columnTitles)
		{
			columnTitles = new String[] { "证券代码*" };
		}

		switch (mark)
		{
		case 12292:
			columnKeys = CashBaoLauncher.keys12292;
			break;
		case 12294:
			columnKeys = CashBaoLauncher.keys12294;
			break;
		case 12298:
			columnKeys = CashBaoLauncher.keys12298;
			break;
		case 12300:
			columnKeys = CashBaoLauncher.keys12300;
			break;
		case 12302:
			columnKeys = CashBaoLauncher.keys12302;
			break;
		case 12310:
			columnKeys = CashBaoLauncher.keys12310;
			break;
		case 12314:
			columnKeys = CashBaoLauncher.keys12314;
			break;
		case 12316:
			columnKeys = CashBaoLauncher.keys12316;
			break;
		case 12318:
			columnKeys = CashBaoLauncher.keys12318;
			break;
		case 12382:
			columnKeys = CashBaoLauncher.keys12382;
			break;
		case 12376:
			columnKeys = CashBaoLauncher.keys12376;
			break;
		default:
			columnKeys = null;
			break;
		}
		if (null == columnKeys)
		{
			// This fallback key pairs with the single fallback title above.
			columnKeys = new String[] { String.valueOf(1036) };
		}

		setContentView(R.layout.trade_cashbao_quiry);

		title = (CustomTitle) findViewById(R.id.mainmenu_upbar);
		title.setTitleText(markName);

		historySelect = (TableLayout) findViewById(R.id.history_select);

		startDateEdit = (EditText) findViewById(R.id.startdate_et);
		endDateEdit = (EditText) findViewById(R.id.enddate_et);

		queryButton = (Button) findViewById(R.id.query_btn);

		table = (TableLayoutTrade) findViewById(R.id.entrustable_tableLayout);
		// Headers are set before the header row is built, and the first title becomes the fixed
		// column.
		table.setHeaders(columnTitles);
		table.buildHeader();

		table.setFixedColumn(columnTitles[0]);
		table.initSelection();

		addButton = (Button) findViewById(R.id.Button01);

		// The add button is configured only for mark 12314 with flag 1. It opens the reserve
		// screen with id_Mark 0, while the modify menu item uses id_Mark 1.
		switch (mark)
		{
		case 12314:
			if (flagOperate == 1)
			{
				addButton.setVisibility(View.VISIBLE);
				addButton.setText("新增预约");
				addButton.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						Bundle bd = new Bundle();
						bd.putInt("id_Mark", 0);
						bd.putString("name_Mark", "新增预约取款");
						startScreen(CashBaoReserve.class, bd);

					}
				});
			}
			break;
		default:
			break;
		}


	}

	/**
	 * Only mark 12314 handles menu items; this matches `createMenu`, which inflates the menu only
	 * for that mark with flag 1.
	 */
	@Override
	public final void handleMenuItem(int id)
	{
		switch (mark)
		{
		case 12314:
		{
			switch (id)
			{
			case R.id.menu_modify:
			{
				// This null check also refreshes `selectedCallArg`, although the modify bundle
				// takes "1800" from the selected data.
				if (this.getSelectedRow() == null)
				{
					showMessage("未选中记录");
					break;
				}
				Hashtable<String, String> selected = this.table.getSelectedData();
				if (selected == null || selected.isEmpty())
				{
					showMessage("-无记录-");
					break;
				}
				String date = DateUtils.toSafeString(selected.get("1287"));
				String callArg = DateUtils.toSafeString(selected.get("1800"));
				String fundcode = DateUtils.toSafeString(selected.get("1090"));
				Bundle bd = new Bundle();
				bd.putString("id_callARG", callArg);
				bd.putString("id_fundcode", fundcode);
				bd.putString("id_DATE", date);
				bd.putInt("id_Mark", 1);
				bd.putString("name_Mark", "修改金额");
				startScreen(CashBaoReserve.class, bd);
			}
				break;
			// Cancel goes through the confirmation dialog, which sends request 12312 when the user
			// accepts.
			case R.id.menu_cancel:
			{
				Hashtable<String, String> selected = this.table.getSelectedData();
				if (selected == null || selected.isEmpty())
				{
					showMessage("-无记录-");
					break;
				}
				confirmOperation();
			}
				break;
			}
			break;
		}
		}
	}

	@Override
	public final void createMenu(Menu menu)
	{
		switch (mark)
		{
		case 12314:
			if (flagOperate == 1)
			{
				getMenuInflater().inflate(R.menu.trade_cashbao_reserve, menu);
			}
			break;
		}
	}

	public final void handleTouch(MotionEvent event)
	{
	}

	/**
	 * Tag 1 marks a reply to a submitted operation and tag 2 marks a listing reply; a tag of -1369
	 * is ignored apart from ending the loading display.
	 */
	@Override
	public final void handleResponse(ResponsePacket response)
	{
		TableLayoutTrade.endLoading();
		PacketFrame[] frames = response.getItems();
		if (response.getTag() != -1369)
		{
			if (frames == null)
			{
				showMessage("　　连接失败，请重试!");
			}
			else
			{
				if (response.getTag() == 1)
				{
					if (frames == null)
					{
						showMessage("　　连接失败，请重试!");
						return;
					}
					ResultTable result = ResultTable.parse(frames[0].getData());
					if (result.isSuccess())
					{
						// Shows field "1208" of the first row as the result text, clears the
						// table, and sets `needRefresh` so that `refreshWindow` sends the listing
						// query again.
						String str = result.getValue(0, "1208");
						showMessage(str);
						table.clearData();
						table.postInvalidate();
						needRefresh = true;
					}
					else
					{
						showMessage(result.getMessage());
					}
				}
				if (response.getTag() == 2)
				{
					// This is set before the frame and success checks, so a failed listing still
					// counts as queried.
					queried = true;
					if (frames == null)
					{
						showMessage("　　连接失败，请重试!");
						return;
					}
					PacketFrame frame = frames[0];
					Log.e("CashBaoQuirys", PacketBuffer.decodeString(frame.getData()));
					ResultTable result = ResultTable.parse(frame.getData());
					if (!result.isSuccess())
					{
						showMessage(result.getMessage());
						return;
					}
					recordCount = result.getRowCount();

					// With zero rows, the shared records are cleared and an empty-table text is
					// shown; `busy` is left unchanged on this return.
					if (recordCount == 0)
					{
						TableLayoutTrade.clearRecords();
						table.setEmptyText("-无记录-");
						table.postInvalidate();
						return;
					}

					cellValues = new String[recordCount][columnTitles.length];
					cellColors = new int[recordCount][columnTitles.length];

					if (recordCount > 0)
					{
						// Total record count reported by the server, taken from field "1289"; the
						// table uses it as its maximum record index.
						totalCount = result.getInt("1289");

						callArgs = new String[recordCount];
						cellValues = new String[recordCount][columnTitles.length];

						for (int i = 0; i < recordCount; i++)
						{
							for (int j = 0; j < columnTitles.length; j++)
							{
								try
								{
									// A failed read, including a key array shorter than the
									// titles, which throws an index exception, leaves "-" in that
									// cell.
									cellValues[i][j] = result.getValue(i, columnKeys[j]).trim();
								}
								catch (Exception e)
								{
									cellValues[i][j] = "-";// 如果接受到失败则为"-"
								}
								try
								{
									// This runs once per column, but each pass writes the same
									// row's "1800" value, or "" if the read throws.
									callArgs[i] = result.getValue(i, "1800").trim();
								}
								catch (Exception e)
								{
									callArgs[i] = "";
								}
							}
						}

						lastResult = result;
						
						// 表格中哪些字段对应什么颜色
						for (int i = 0; i < recordCount; i++)
						{
							// Colors depend only on the column index, so every row gets the same
							// color pattern.
							int sign = TradeHelper.colorForSign(0);

							cellColors[i][0] = sign;
							for (int c = 1; c < columnTitles.length; c++)
							{
								int color = TradeHelper.colorForSign(c);
								cellColors[i][c] = color;
							}
						}

						// The table receives the count, start index, keys, data and raw result
						// before its selection is reset.
						table.setMaxRecord(totalCount);
						table.setStartIndex(startIndex);

						table.setKeys(columnKeys);
						table.setData(cellValues, cellColors);
						table.setResultTable(result);
						table.resetSelection();
						// After moving forward a page, the table scrolls up only when it holds at
						// least 50 rows; after moving back, it always scrolls down.
						if (startIndex != lastStartIndex)
						{
							if (startIndex > lastStartIndex)
							{
								if (table.getRowCount() >= 50)
								{
									table.moveUp();
								}
							}
							else
							{
								table.moveDown();
							}
						}
						lastStartIndex = startIndex;
					}

				}
				busy = false;
			}
		}
	}

	/**
	 * A re-query is sent only once per successful operation, because `needRefresh` is cleared
	 * right after.
	 */
	@Override
	public final void refreshWindow()
	{
		if (table != null)
		{
			table.postInvalidate();
		}
		if (needRefresh)
		{
			requestQuery();
			needRefresh = false;
		}
	}

	@Override
	public final void pauseScreen()
	{
	}

	/**
	 * After a timeout, `busy` is cleared and the screen is marked as queried, as a reply would do.
	 */
	@Override
	public final void handleTimeout()
	{
		if (busy)
		{
			busy = false;
		}

		if (!queried)
		{
			queried = true;
		}
	}

	/**
	 * 补零
	 */
	static String padTwoDigits(int i)
	{
		return i >= 10 ? String.valueOf(i) : "0" + String.valueOf(i);
	}

	/**
	 * Type 2 pages back and type 3 pages forward. Back: with a first index of 25 the new start is
	 * 15, while with 4 it is clamped to 0; nothing is sent when already at 0. Forward starts after
	 * the last shown index, but only when the table has more rows. `busy` is set even when no
	 * request is sent.
	 */
	@Override
	public final void handlePaging(int type)
	{
		if (type == 2)
		{
			if (startIndex != 0)
			{
				updateStatus(pagingStatus);
				pageSize = 10;
				startIndex = table.getFirstIndex() - pageSize > 0 ? table.getFirstIndex() - pageSize : 0;

				ResultTable param = prepareRequest(TradeHelper.buildParams(String.valueOf(mark)));

				PacketFrame[] frames = new PacketFrame[1];
				frames[0] = new PacketFrame(param.getBytes());
				RequestPacket packet = new RequestPacket(frames, 21000, screenId);
				sendRequest(packet, 2);
			}
		}
		else if (type == 3)
		{
			if (table.getRows() != null && table.hasMore())
			{
				updateStatus(pagingStatus);
				startIndex = table.getLastIndex() + 1;
				pageSize = 10;

				ResultTable param = prepareRequest(TradeHelper.buildParams(String.valueOf(mark)));

				PacketFrame[] frames = new PacketFrame[1];
				frames[0] = new PacketFrame(param.getBytes());
				RequestPacket packet = new RequestPacket(frames, 21000, screenId);
				sendRequest(packet, 2);
			}
		}
		busy = true;
	}

	/**
	 * Id 0 opens the start-date picker and id 1 the end-date picker, each seeded from the stored
	 * fields (0 until a date has been picked). Any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog = null;
		switch (id)
		{
		case 0:
			dialog = new DatePickerDialog(this, startDateListener, startYear, startMonth, startDay);
			dialog.setTitle("请选择开始日期");
			break;
		case 1:
			dialog = new DatePickerDialog(this, endDateListener, endYear, endMonth, endDay);
			dialog.setTitle("请选择结束日期");
			break;
		}
		return dialog;
	}

	/**
	 * Used by both the first query and paging. Only mark 12376 adds field "1026" with an empty
	 * value; every other mark's parameters pass through unchanged.
	 */
	protected ResultTable prepareRequest(ResultTable param)
	{
		switch (mark)
		{
		case 12376:
		{
			param.put("1026", "");
		}
			break;
		}
		return param;
	}

	/**
	 * Builds one "title: value" line per cell, showing null cells as "-", and opens the text
	 * screen with the result under "str". It does nothing when no row is selected.
	 */
	private void showDetail()
	{
		String[] columns = getSelectedRow();
		if (columns == null)
		{
			return;
		}

		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < columns.length; i++)
		{
			String value = columns[i] == null ? "-" : columns[i];
			buffer.append("\n").append(columnTitles[i]).append(": ").append(value);
		}
		Bundle bd = new Bundle();
		bd.putString("str", buffer.toString());
		startScreen(TradeText.class, bd);
	}
	
	/**
	 * Mark 12300 is the only case that falls past the switch: with flag 1 it confirms an
	 * operation, otherwise it shows details. Mark 12314 with flag 1 opens the options menu, marks
	 * 12376 and 12382 always confirm, and all other marks show details.
	 */
	@Override
	public final void handleRowClick()
	{
		switch (mark)
		{
		case 12300:
			break;
		case 12314:
			if (flagOperate == 1)
			{
				openOptionsMenu();
				return;
			}
			showDetail();
			return;
		case 12376:
		case 12382:
			confirmOperation();
			return;
		default:
			showDetail();
			return;
		}
		
		if (flagOperate == 1)
		{
			confirmOperation();
		}
		else
		{
			showDetail();
		}
	}

	/**
	 * Every resume, including the return from the signing or reserve screens, clears the table and
	 * sends the listing query again. An exception while clearing, such as a table not yet set, is
	 * only logged.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		try
		{
			table.clearData();
			table.resetPosition();
			table.postInvalidate();
		}
		catch (Exception e)
		{
			Log.e("CashBaoQuirys", e.toString());
		}

		requestQuery();
	}
	
	/**
	 * Always returns false.
	 */
	public final boolean consumesGesture()
	{
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return false;
	}

	/**
	 * The search key opens the stock search screen, and the key is still passed to the parent
	 * handler.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_SEARCH)
		{
			startScreen(SearchStockScreen.class);
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		return super.onKeyUp(keyCode, event);
	}
}
