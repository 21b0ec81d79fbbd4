package com.instabug.library.internal.storage.cache.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The SDK's handle on its database. Columns may be SQL expressions with aliases
 * (e.g. "length(crash_message) as message_length").
 */
public class SQLiteDatabaseWrapper {

    private final SQLiteDatabase database;

    public SQLiteDatabaseWrapper(SQLiteDatabase database) {
        this.database = database;
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy) {
        return database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    /** Inserts the row, replacing a row that has the same key. Returns the row id, or -1. */
    public long insertWithOnConflict(String table, String nullColumnHack, ContentValues values) {
        return database.insertWithOnConflict(table, nullColumnHack, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return database.delete(table, whereClause, whereArgs);
    }

    /** Runs one statement that returns no rows, binding its "?" to bindArgs. */
    public void execSQL(String sql, Object[] bindArgs) {
        database.execSQL(sql, bindArgs);
    }
}
