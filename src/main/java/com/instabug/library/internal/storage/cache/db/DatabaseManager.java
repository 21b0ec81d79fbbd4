package com.instabug.library.internal.storage.cache.db;

import android.content.Context;

import com.instabug.library.Instabug;

/**
 * Gives access to the SDK database of the application that the SDK holds.
 */
public class DatabaseManager {

    private static DatabaseManager instance;

    private InstabugDbHelper helper;
    private Context helperContext;

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            instance = new DatabaseManager();
        }
        return instance;
    }

    /**
     * Opens (creating on first use) the database; the helper follows the application context, so
     * a new application gets its own database file.
     */
    public synchronized SQLiteDatabaseWrapper openDatabase() {
        Context context = Instabug.getApplicationContext();
        if (helper == null || helperContext != context) {
            helper = new InstabugDbHelper(context);
            helperContext = context;
        }
        return new SQLiteDatabaseWrapper(helper.getWritableDatabase());
    }
}
