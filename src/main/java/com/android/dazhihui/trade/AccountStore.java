/*
 * Loads locally saved broker, column, account and server records into static fields, and writes
 * one record back by its number. Each record is stored as a single settings string: a table with
 * rows ending in a newline and columns joined by tabs. A one-dimensional list is stored as a table
 * with one row. The constructor reads everything and closes the database. save, and its aliases
 * commit, request and sendRequest, rewrite one record, and clear blanks every record except the
 * brokers.
 */
package com.android.dazhihui.trade;

import android.content.Context;

import com.android.dazhihui.db.SettingsDatabase;

/**
 * 保存在本机的账号与服务器记录. 打开时读出全部记录, save/commit/request/sendRequest 写回编号对应的一条:
 * 19 券商, 29 栏目版本, 30-32 栏目, 39 保存的账号, 44 自定服务器地址, 45 交易注册的用户号和密钥.
 */
public final class AccountStore {
    /**
     * Column count of a brokers row; the default brokers and brokerOptions rows each have four
     * cells.
     */
    public static final int brokerFieldCount = 4;
    public static int serverIndex = 0;
    public static String[][] brokers = { { "", "", "示范经纪公司", "" } };
    public static String[][] brokerOptions = { { "", "", "", "" } };
    /**
     * Null until a constructor finds stored data for record 39.
     */
    public static String[][] records = null;
    public static String[] userInfo = null;
    /**
     * Refers to the same array as userInfo, not a copy; the constructor and save(45) re-point it
     * after userInfo changes.
     */
    public static String[] phone = null;
    public static String[] backServer = null;
    public static String[] customServers = null;
    public static String[] entries = null;
    public static String[] fieldCodes = null;
    public static String[][] fieldValues = null;
    public static String[][] fieldKeys = null;
    public static String serverKey = "";
    public static String activeDepart = "";

    private final SettingsDatabase database;

    public AccountStore(Context context) {
        database = new SettingsDatabase(context);
        // An absent record keeps the current static value, so defaults survive on first run. A
        // stored empty string gives an empty table instead.
        brokers = readTable(19, brokers);
        serverKey = readText(29, serverKey);
        fieldCodes = readList(30, fieldCodes);
        fieldValues = readTable(31, fieldValues);
        fieldKeys = readTable(32, fieldKeys);
        records = readTable(39, records);
        customServers = readList(44, customServers);
        userInfo = readList(45, userInfo);
        phone = userInfo;
        database.close();
    }

    /**
     * Ids without a case, for example 0 or 33, write nothing.
     */
    public final void save(int id) {
        switch (id) {
        case 19:
            writeTable(id, brokers);
            break;
        case 29:
            database.saveString(key(id), serverKey);
            break;
        case 30:
            writeTable(id, new String[][] { fieldCodes });
            break;
        case 31:
            writeTable(id, fieldValues);
            break;
        case 32:
            writeTable(id, fieldKeys);
            break;
        case 39:
            writeTable(id, records);
            break;
        case 44:
            writeTable(id, new String[][] { customServers });
            break;
        case 45:
            phone = userInfo;
            // Re-aliases phone first, so it matches the userInfo being written.
            writeTable(id, new String[][] { userInfo });
            break;
        default:
            break;
        }
    }

    public final void commit(int id) {
        save(id);
    }

    public final void request(int id) {
        save(id);
    }

    public final void sendRequest(int id) {
        save(id);
    }

    public final void clear() {
        for (int id : new int[] { 29, 30, 31, 32, 39, 44, 45 }) {
            // Blank strings, not removed keys, are written, so a later load reads empty tables
            // rather than the defaults. Record 19, the brokers, is left untouched.
            database.saveString(key(id), "");
        }
        records = new String[0][];
        customServers = new String[0];
        userInfo = null;
        phone = null;
        database.close();
    }

    public final void close() {
        database.close();
    }

    private static String key(int id) {
        return "RMS_" + id;
    }

    // 行以 \n 分隔, 列以 \t 分隔
    private void writeTable(int id, String[][] table) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; table != null && i < table.length; i++) {
            for (int j = 0; table[i] != null && j < table[i].length; j++) {
                // The tab goes before every cell except the first, so a row of n cells holds n-1
                // tabs.
                buffer.append(j > 0 ? "\t" : "").append(table[i][j] == null ? "" : table[i][j]);
            }
            // Every row ends with a newline, including the last one; readTable depends on this.
            buffer.append('\n');
        }
        database.saveString(key(id), buffer.toString());
    }

    private String[][] readTable(int id, String[][] fallback) {
        String text = database.getString(key(id));
        if (text == null) {
            return fallback;
        }
        if (text.length() == 0) {
            return new String[0][];
        }
        // Split with limit -1 keeps empty pieces. "a\tb\nc\n" gives ["a\tb", "c", ""], and
        // dropping the last piece leaves two rows, [a, b] and [c].
        String[] rows = text.split("\n", -1);
        String[][] table = new String[rows.length - 1][];
        for (int i = 0; i < table.length; i++) {
            // The -1 limit keeps trailing empty cells, so a row written as "x\t" reads back as [x,
            // ""].
            table[i] = rows[i].split("\t", -1);
        }
        return table;
    }

    private String[] readList(int id, String[] fallback) {
        String[][] table = readTable(id, null);
        // Absent gives the fallback, an empty string gives an empty list, and otherwise the first
        // row is the list.
        return table == null ? fallback : table.length == 0 ? new String[0] : table[0];
    }

    private String readText(int id, String fallback) {
        String text = database.getString(key(id));
        return text == null ? fallback : text;
    }
}
