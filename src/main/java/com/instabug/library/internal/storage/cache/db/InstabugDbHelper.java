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
                    + "session_id TEXT UNIQUE, "
                    + "experiment_array BLOB)",
            // APM screen loadings: stages is a JSON object of stage name to micros.
            "CREATE TABLE IF NOT EXISTS apm_ui_loading ("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "ui_trace_id INTEGER, "
                    + "start_time_micro INTEGER, "
                    + "duration_micro INTEGER, "
                    + "stages TEXT)",
            // APM fragment spans, by session.
            "CREATE TABLE IF NOT EXISTS apm_fragment_spans ("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "session_id TEXT, "
                    + "name TEXT, "
                    + "start_time_micro INTEGER, "
                    + "duration_micro INTEGER)",
            // APM network logs of the OkHttp interceptor.
            "CREATE TABLE IF NOT EXISTS apm_network_log ("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "url TEXT, "
                    + "method TEXT, "
                    + "response_code INTEGER, "
                    + "start_time_micro INTEGER, "
                    + "duration_micro INTEGER, "
                    + "trace_id TEXT, "
                    + "error_message TEXT)",
            // Crash reports: the crash details JSON is kept in crash_message.
            "CREATE TABLE IF NOT EXISTS crashes_table ("
                    + "crash_id TEXT PRIMARY KEY, "
                    + "crash_message TEXT)",
            // ANR reports: the main thread's stack trace, time and state (1: ready to be sent).
            "CREATE TABLE IF NOT EXISTS anr_table ("
                    + "anr_id TEXT PRIMARY KEY, "
                    + "anr_main_thread_data TEXT, "
                    + "anr_time INTEGER, "
                    + "anr_state INTEGER)",
            // APM app flows: end_reason stays null while a flow runs.
            "CREATE TABLE IF NOT EXISTS apm_app_flows ("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "name TEXT NOT NULL, "
                    + "session_id TEXT, "
                    + "start_time_us INTEGER NOT NULL, "
                    + "duration_us INTEGER, "
                    + "end_reason INTEGER, "
                    + "background_time_us INTEGER)",
            "CREATE TABLE IF NOT EXISTS apm_app_flow_attributes ("
                    + "flow_id INTEGER NOT NULL, "
                    + "attribute_key TEXT NOT NULL, "
                    + "attribute_value TEXT NOT NULL, "
                    + "PRIMARY KEY (flow_id, attribute_key))",
            // APM compose spans, per session.
            "CREATE TABLE IF NOT EXISTS apm_compose_spans ("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "session_id TEXT NOT NULL, "
                    + "name TEXT NOT NULL, "
                    + "start_time_us INTEGER NOT NULL, "
                    + "duration_us INTEGER NOT NULL)",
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
