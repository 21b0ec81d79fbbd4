/*
 * Keeps the application in a static field that SDK code reads without needing a context passed in.
 * onCreate stores the context's application context there, and init sets it directly; the latest
 * call wins. The data methods serve nothing, answering null or zero rows.
 */
package com.instabug.library.internal.contentprovider;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Declared in the manifest so that the system creates it with the application; it only keeps the
 * application for the SDK and serves no data.
 */
public class InstabugApplicationProvider extends ContentProvider {

    /**
     * Volatile so a value set on one thread is seen by readers on others; null until onCreate or
     * init runs.
     */
    @Nullable
    private static volatile Application application;

    public static void init(Application app) {
        application = app;
    }

    @Nullable
    public static Application getApplication() {
        return application;
    }

    @Override
    public boolean onCreate() {
        Context context = getContext();
        if (context != null) {
            // The cast assumes the application context is an Application instance.
            init((Application) context.getApplicationContext());
        }
        // Reports the provider as loaded even when no context was available.
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        return 0;
    }
}
