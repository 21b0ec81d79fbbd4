package com.instabug.library.internal.servicelocator;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.instabug.library.WatchableSpansCacheDirectory;
import com.instabug.library.logscollection.DataWatcher;

/**
 * Hands out the core SDK's shared parts.
 */
public final class CoreServiceLocator {

    private static final WatchableSpansCacheDirectory reproScreenshotsCacheDir = new WatchableSpansCacheDirectory() {
    };
    private static final DataWatcher hubDataWatcher = new DataWatcher() {
    };

    private CoreServiceLocator() {
    }

    /**
     * The SDK's private preferences file of the given name ("instabug" is the core one).
     */
    @Nullable
    public static SharedPreferences getInstabugSharedPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static WatchableSpansCacheDirectory getReproScreenshotsCacheDir() {
        return reproScreenshotsCacheDir;
    }

    public static DataWatcher getHubDataWatcher() {
        return hubDataWatcher;
    }
}
