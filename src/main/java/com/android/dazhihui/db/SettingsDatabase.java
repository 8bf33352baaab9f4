/*
 * Stores settings as key/value rows in one SQLite table, dzh_table, whose columns are an
 * autoincrement _id, key and data. Each save method updates the row for the key and inserts only
 * when no row was changed, so saving again replaces the value. Each getter opens a readable
 * handle, runs query for the key and reads the data column of the first row. It returns null or 0
 * when the key is missing or anything throws. String and boolean arrays are flattened to one text
 * value of the form "a|b|c$" and split again on read. The database and cursor fields are shared by
 * all calls and released by close.
 */
package com.android.dazhihui.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.dazhihui.util.AppUtils;

import java.util.Vector;

public final class SettingsDatabase extends SQLiteOpenHelper {
    /**
     * Cursor of the latest lookup; it stays open until the next query replaces it or close runs.
     */
    private Cursor cursor;
    /**
     * Reassigned by every getter and save method; ensureWritable and close use whatever handle the
     * last call left here.
     */
    private SQLiteDatabase database = null;

    public SettingsDatabase(Context context) {
        // Database name and schema version 1; raising the version runs onUpgrade, which drops
        // every stored setting.
        super(context, "AJZQDAZHIHUI", null, 1);
    }

    /** 查 key 那一行, 先关掉上一次查询的游标 */
    private Cursor query(String key) {
        // Closing first keeps one cursor open at a time, since each getter overwrites the field
        // with the new result.
        if (this.cursor != null) {
            this.cursor.close();
        }
        // The key is bound as a selection argument, so it is matched literally. The save methods
        // here never add a second row for a key; if several rows matched, the getters would read
        // the first.
        return this.database.query("dzh_table", new String[]{"_id", "key", "data"}, "key=?", new String[]{key}, null, null, null);
    }

    /**
     * Returns the data column as text, or null when the key has no row or any step throws (the
     * exception is logged). Numbers saved with saveInt or saveLong come back as their decimal
     * text.
     */
    public final String getString(String key) {
        String value = null;
        try {
            this.database = getReadableDatabase();
            this.cursor = query(key);
            int keyColumn = this.cursor.getColumnIndex("key");
            int dataColumn = this.cursor.getColumnIndex("data");
            // moveToFirst alone just returns false on an empty result; the getCount check is what
            // keeps reads off an empty cursor.
            this.cursor.moveToFirst();
            if (this.cursor.getCount() != 0) {
                this.cursor.getInt(0);
                this.cursor.getString(keyColumn);
                value = this.cursor.getString(dataColumn);
            }
        } catch (Exception e) {
            AppUtils.log(e.toString());
        }
        return value;
    }

    /**
     * Reopens a writable handle only when the current one is closed; it dereferences database, so
     * some getter or save must have run first.
     */
    public final void ensureWritable() {
        if (!this.database.isOpen()) {
            this.database = getWritableDatabase();
        }
    }

    /**
     * Upsert: update returns the number of rows changed, and zero means the key is new. Example:
     * the first saveInt("a", 5) changes 0 rows and inserts; a later saveInt("a", 7) changes 1 row
     * and inserts nothing.
     */
    public final void saveInt(String key, int value) {
        this.database = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        String[] whereArgs = new String[]{key};
        contentValues.put("key", key);
        // The data column has TEXT affinity, so SQLite stores the number as text, e.g. 5 as "5";
        // getInt converts it back.
        contentValues.put("data", Integer.valueOf(value));
        if (this.database.update("dzh_table", contentValues, "key = ?", whereArgs) == 0) {
            this.database.insert("dzh_table", null, contentValues);
        }
    }

    /**
     * Same update-then-insert path as saveInt, with a long value.
     */
    public final void saveLong(String key, long value) {
        this.database = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        String[] whereArgs = new String[]{key};
        contentValues.put("key", key);
        contentValues.put("data", Long.valueOf(value));
        if (this.database.update("dzh_table", contentValues, "key = ?", whereArgs) == 0) {
            this.database.insert("dzh_table", null, contentValues);
        }
    }

    /**
     * Same update-then-insert path; data is declared NOT NULL, so SQLite refuses a null value.
     */
    public final void saveString(String key, String value) {
        this.database = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        String[] whereArgs = new String[]{key};
        contentValues.put("key", key);
        contentValues.put("data", value);
        if (this.database.update("dzh_table", contentValues, "key = ?", whereArgs) == 0) {
            this.database.insert("dzh_table", null, contentValues);
        }
    }

    /**
     * Blobs keep their bytes under TEXT affinity, so getBytes returns them as stored.
     */
    public final void saveBytes(String key, byte[] bytes) {
        this.database = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        String[] whereArgs = new String[]{key};
        contentValues.put("key", key);
        contentValues.put("data", bytes);
        if (this.database.update("dzh_table", contentValues, "key = ?", whereArgs) == 0) {
            this.database.insert("dzh_table", null, contentValues);
        }
    }

    // Stored as "item|item|...|item$".
    public final void saveStringArray(String key, String[] values) {
        this.database = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        StringBuffer stringBuffer = new StringBuffer();
        // Example: {"a", "b"} becomes "a|b$". An empty array leaves data empty, and getStringArray
        // then fails on the first character and returns null. Items must not contain | or $,
        // because the reader splits on | and stops at the first $.
        for (int i = 0; i < values.length; i++) {
            stringBuffer.append(values[i]);
            if (i == values.length - 1) {
                stringBuffer.append("$");
            } else {
                stringBuffer.append("|");
            }
        }
        String data = stringBuffer.toString();
        String[] whereArgs = new String[]{key};
        contentValues.put("key", key);
        contentValues.put("data", data);
        if (this.database.update("dzh_table", contentValues, "key = ?", whereArgs) == 0) {
            this.database.insert("dzh_table", null, contentValues);
        }
    }

    /**
     * Each flag is appended as "true" or "false", e.g. {true, false} is stored as "true|false$";
     * an empty array is stored as an empty string.
     */
    public final void saveBooleanArray(String key, boolean[] flags) {
        this.database = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < flags.length; i++) {
            stringBuffer.append(flags[i]);
            if (i == flags.length - 1) {
                stringBuffer.append("$");
            } else {
                stringBuffer.append("|");
            }
        }
        String data = stringBuffer.toString();
        String[] whereArgs = new String[]{key};
        contentValues.put("key", key);
        contentValues.put("data", data);
        if (this.database.update("dzh_table", contentValues, "key = ?", whereArgs) == 0) {
            this.database.insert("dzh_table", null, contentValues);
        }
    }

    /**
     * Returns the data column as an int, or 0 when the key has no row or the read throws, so a
     * stored 0 and a missing key look the same.
     */
    public final int getInt(String key) {
        int value = 0;
        try {
            this.database = getReadableDatabase();
            this.cursor = query(key);
            int keyColumn = this.cursor.getColumnIndex("key");
            int dataColumn = this.cursor.getColumnIndex("data");
            this.cursor.moveToFirst();
            if (this.cursor.getCount() != 0) {
                this.cursor.getInt(0);
                this.cursor.getString(keyColumn);
                value = this.cursor.getInt(dataColumn);
            }
        } catch (Exception e) {
            AppUtils.log(e.toString());
        }
        return value;
    }

    /**
     * Like getInt but reads a long; 0 also stands for a missing key or a failed read.
     */
    public final long getLong(String key) {
        long value = 0;
        try {
            this.database = getReadableDatabase();
            this.cursor = query(key);
            int keyColumn = this.cursor.getColumnIndex("key");
            int dataColumn = this.cursor.getColumnIndex("data");
            this.cursor.moveToFirst();
            if (this.cursor.getCount() != 0) {
                this.cursor.getInt(0);
                this.cursor.getString(keyColumn);
                value = this.cursor.getLong(dataColumn);
            }
        } catch (Exception e) {
            AppUtils.log(e.toString());
        }
        return value;
    }

    @Override
    public final void close() {
        if (this.database != null) {
            this.database.close();
        }
        if (this.cursor != null) {
            this.cursor.deactivate();
            this.cursor.close();
        }
    }

    /**
     * Returns the stored blob, or null when the key is missing or reading throws.
     */
    public final byte[] getBytes(String key) {
        byte[] bytes = null;
        try {
            this.database = getReadableDatabase();
            this.cursor = query(key);
            int keyColumn = this.cursor.getColumnIndex("key");
            int dataColumn = this.cursor.getColumnIndex("data");
            this.cursor.moveToFirst();
            if (this.cursor.getCount() != 0) {
                this.cursor.getInt(0);
                this.cursor.getString(keyColumn);
                bytes = this.cursor.getBlob(dataColumn);
            }
        } catch (Exception e) {
            AppUtils.log(e.toString());
        }
        return bytes;
    }

    public final String[] getStringArray(String key) {
        try {
            this.database = getReadableDatabase();
            this.cursor = query(key);
            int keyColumn = this.cursor.getColumnIndex("key");
            int dataColumn = this.cursor.getColumnIndex("data");
            this.cursor.moveToFirst();
            if (this.cursor.getCount() != 0) {
                this.cursor.getInt(0);
                this.cursor.getString(keyColumn);
                String data = this.cursor.getString(dataColumn);
                Vector vector = new Vector();
                StringBuffer stringBuffer = new StringBuffer();
                int i = 0;
                // Scans characters: | ends an item, $ ends the scan, and the buffer left after the
                // loop becomes the last item. Example: "a|b$" gives ["a", "b"] and "$" gives [""].
                // Text without $ runs past its end, throws, and yields null through the catch.
                while (data.charAt(i) != '$') {
                    if (data.charAt(i) == '|') {
                        vector.addElement(stringBuffer.toString());
                        stringBuffer = new StringBuffer();
                    } else {
                        stringBuffer.append(data.charAt(i));
                    }
                    i++;
                }
                vector.addElement(stringBuffer.toString());
                String[] values = new String[vector.size()];
                vector.toArray(values);
                return values;
            }
            // No row for the key.
            return null;
        } catch (Exception e) {
            AppUtils.log(e.toString());
            return null;
        }
    }

    public final boolean[] getBooleanArray(String key) {
        boolean[] flags;
        try {
            this.database = getReadableDatabase();
            this.cursor = query(key);
            int keyColumn = this.cursor.getColumnIndex("key");
            int dataColumn = this.cursor.getColumnIndex("data");
            this.cursor.moveToFirst();
            if (this.cursor.getCount() == 0) {
                return null;
            }
            this.cursor.getInt(0);
            this.cursor.getString(keyColumn);
            String data = this.cursor.getString(dataColumn);
            Vector vector = new Vector();
            StringBuffer stringBuffer = new StringBuffer();
            int i = 0;
            // Same scan as getStringArray; an item counts as true only when it is exactly "true",
            // so "true|x$" reads as {true, false}.
            while (data.charAt(i) != '$') {
                if (data.charAt(i) == '|') {
                    boolean equals = stringBuffer.toString().equals("true");
                    vector.addElement(new Boolean(equals));
                    stringBuffer = new StringBuffer();
                } else {
                    stringBuffer.append(data.charAt(i));
                }
                i++;
            }
            boolean equals2 = stringBuffer.toString().equals("true");
            vector.addElement(new Boolean(equals2));
            flags = new boolean[vector.size()];
            // If copying fails, this catch returns the array as filled so far; a failure in the
            // outer block returns null instead.
            try {
                for (int i2 = 0; i2 < vector.size(); i2++) {
                    flags[i2] = ((Boolean) vector.elementAt(i2)).booleanValue();
                }
            } catch (Exception e) {
                AppUtils.log(e.toString());
                return flags;
            }
        } catch (Exception e2) {
            flags = null;
            AppUtils.log(e2.toString());
            return flags;
        }
        return flags;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // key has no UNIQUE constraint, so one row per key depends on the update-then-insert order
        // in the save methods.
        db.execSQL("create table dzh_table (_id integer primary key autoincrement, key text not null, data text not null);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading discards all stored settings and recreates the empty table.
        db.execSQL("DROP TABLE IF EXISTS dzh_table");
        onCreate(db);
    }
}
