package com.android.dazhihui.trade.codec;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * 交易报文的正文: "键=值" 以 \u0001 结尾依次排列. 键 21000 开始一条记录:
 * 第一条是报文头 (21000=功能号, 21008 出错码, 21009 出错信息, 32002, 32003 等), 其后每条是一行数据.
 */
public final class ResultTable {
	public static final char SEPARATOR = '\u0001';
	private final Hashtable header = new Hashtable();
	private final Vector headerKeys = new Vector();
	private final Vector rows = new Vector();

	/** 新建请求, funcId 为 null 时不带功能号 */
	public ResultTable(String funcId) {
		if (funcId != null) {
			put("21000", funcId);
		}
	}

	public static ResultTable parse(byte[] data) {
		return parseText(PacketBuffer.decodeString(data));
	}

	public static ResultTable parseText(String text) {
		ResultTable table = new ResultTable(null);
		Hashtable record = null;
		int start = 0;
		while (start < text.length()) {
			int end = text.indexOf(SEPARATOR, start);
			if (end == -1) {
				end = text.length();
			}
			String pair = text.substring(start, end);
			start = end + 1;
			int eq = pair.indexOf('=');
			if (eq <= 0) {
				continue;
			}
			String key = pair.substring(0, eq);
			String value = pair.substring(eq + 1);
			if (key.equals("21000") && table.header.containsKey("21000")) {
				record = new Hashtable();
				table.rows.addElement(record);
			}
			if (record == null) {
				table.put(key, value);
			} else {
				record.put(key, value);
			}
		}
		return table;
	}

	public final ResultTable put(String key, String value) {
		if (!header.containsKey(key)) {
			headerKeys.addElement(key);
		}
		header.put(key, value == null ? "" : value);
		return this;
	}

	public final ResultTable withField(String key, String value) {
		return put(key, value);
	}

	public final ResultTable putParam(String key, String value) {
		return put(key, value);
	}

	public final ResultTable putTradeField(String key, String value) {
		return put(key, value);
	}

	public final String get(String key) {
		return (String) header.get(key);
	}

	public final String getField(String key) {
		return get(key);
	}

	public final String getTradeField(String key) {
		return get(key);
	}

	public final String getString(String key) {
		return get(key);
	}

	public final String getValue(String key) {
		return get(key);
	}

	public final int getInt(String key) {
		return toInt(get(key));
	}

	public final int getRowCount() {
		return rows.size();
	}

	public final String getValue(int row, String key) {
		if (row < 0 || row >= rows.size()) {
			return null;
		}
		return (String) ((Hashtable) rows.elementAt(row)).get(key);
	}

	/** 第 row 行的全部字段 (副本) */
	public final Hashtable getRow(int row) {
		return row < 0 || row >= rows.size() ? new Hashtable() : new Hashtable((Hashtable) rows.elementAt(row));
	}

	public final String getRowField(int row, String key) {
		return getValue(row, key);
	}

	public final int getInt(int row, String key) {
		return toInt(getValue(row, key));
	}

	private static int toInt(String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** 出错码 21008 为空或 0 表示成功 */
	public final boolean isOk() {
		String code = get("21008");
		return code == null || code.length() == 0 || code.equals("0");
	}

	public final boolean isSuccess() {
		return isOk();
	}

	public final String getMessage() {
		String message = get("21009");
		return message == null ? "" : message;
	}

	public final String getErrorMessage() {
		return getMessage();
	}

	/** 报文头和各行的正文 (每行以 21000 开始), 请求就是报文头这一条 */
	public final String getRawText() {
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < headerKeys.size(); i++) {
			String key = (String) headerKeys.elementAt(i);
			text.append(key).append('=').append(header.get(key)).append(SEPARATOR);
		}
		for (int i = 0; i < rows.size(); i++) {
			Hashtable record = (Hashtable) rows.elementAt(i);
			text.append("21000=").append(record.get("21000")).append(SEPARATOR);
			for (Enumeration keys = record.keys(); keys.hasMoreElements();) {
				String key = (String) keys.nextElement();
				if (!key.equals("21000")) {
					text.append(key).append('=').append(record.get(key)).append(SEPARATOR);
				}
			}
		}
		return text.toString();
	}

	public final byte[] encode() {
		return PacketBuffer.encodeString(getRawText());
	}

	public final byte[] toBytes() {
		return encode();
	}

	public final byte[] getBytes() {
		return encode();
	}
}
