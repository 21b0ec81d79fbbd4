package com.instabug.library.internal.storage.cache.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The one SQLite database of the SDK ("instabug.db") with every table that the SDK reads or writes.
 */
public class InstabugDbHelper extends SQLiteOpenHelper {

    static final String DATABASE_NAME = "instabug.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * The SDK's tables, one CREATE TABLE statement each. Add a feature's tables here.
     */
    private static final String[] CREATE_TABLES = {
            // APM experiments: one blob of experiment names per row, keyed by session.
            "CREATE TABLE IF NOT EXISTS apm_experiment ("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "session_id TEXT, "
                    + "experiment_array BLOB)",
            // Crash reports: the crash details JSON is kept in crash_message.
            "CREATE TABLE IF NOT EXISTS crashes_table ("
                    + "crash_id TEXT PRIMARY KEY, "
                    + "crash_message TEXT)",
    };

    public InstabugDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String statement : CREATE_TABLES) {
            db.execSQL(statement);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists: nothing to migrate.
    }
}
