package com.instabug.library;

import android.content.Context;

import androidx.annotation.Nullable;

import com.instabug.library.core.InstabugCore;
import com.instabug.library.internal.contentprovider.InstabugApplicationProvider;
import com.instabug.library.settings.SettingsManager;

/**
 * The SDK's entry point for its modules: the application context, the on/off state and the
 * colour theme.
 */
public final class Instabug {

    private Instabug() {
    }

    /**
     * The application kept by {@link InstabugApplicationProvider}, or null before it was created.
     */
    @Nullable
    public static Context getApplicationContext() {
        return InstabugApplicationProvider.getApplication();
    }

    /**
     * The SDK is enabled once it has the application and while its "INSTABUG" feature is enabled.
     */
    public static boolean isEnabled() {
        return getApplicationContext() != null && InstabugCore.isFeatureEnabled("INSTABUG");
    }

    public static InstabugColorTheme getTheme() {
        return SettingsManager.getInstance().getTheme();
    }
}
