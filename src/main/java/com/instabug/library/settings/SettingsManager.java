/*
 * Keeps the SDK-wide settings in memory, in a single instance created at class load and handed out
 * by getInstance. Most fields are volatile and replaced whole by their setters, so a read on any
 * thread sees the latest write. setCurrentPlatform also saves the platform to the core shared
 * preferences when an application context exists, and getEarlyCurrentPlatform reads it back from
 * there without touching memory. Extra attachment files live in a synchronized, insertion-ordered
 * map that is handed out only as copies. NetworkManager builds each request URL from baseUrl.
 */
package com.instabug.library.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.instabug.library.Instabug;
import com.instabug.library.InstabugColorTheme;
import com.instabug.library.InstabugCustomTextPlaceHolder;
import com.instabug.library.internal.servicelocator.CoreServiceLocator;
import com.instabug.library.model.IBGTheme;
import com.instabug.library.model.Report;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The SDK's settings, one instance for the process. The current platform is also kept in the
 * core preferences so that it can be read early, before the SDK has started.
 */
public class SettingsManager {

    /**
     * The preferences file that setCurrentPlatform writes the platform to and
     * getEarlyCurrentPlatform reads it from.
     */
    private static final String CORE_PREFERENCES = "instabug";
    private static final String KEY_CURRENT_PLATFORM = "current_platform";
    /** Android itself; the cross-platform SDKs set their own value. */
    public static final int PLATFORM_ANDROID = 2;

    /**
     * Created when the class loads, so getInstance needs no locking and always returns the same
     * object.
     */
    private static final SettingsManager INSTANCE = new SettingsManager();

    /**
     * Null until setReproConfigurations is called.
     */
    @Nullable
    private volatile ReproConfigurations reproConfigurations;
    /**
     * Starts as Android on every class load. It is not read back from preferences, which only
     * getEarlyCurrentPlatform reads.
     */
    private volatile int currentPlatform = PLATFORM_ANDROID;
    @Nullable
    private volatile IBGTheme ibgTheme;
    private volatile InstabugColorTheme theme = InstabugColorTheme.InstabugColorThemeLight;
    private volatile int primaryColor = 0xFF1D82DC;
    @Nullable
    private volatile Report.OnReportCreatedListener onReportCreatedListener;
    private volatile boolean crashedSession;
    private volatile boolean autoScreenRecordingEnabled;
    private volatile InstabugCustomTextPlaceHolder customPlaceHolders = new InstabugCustomTextPlaceHolder();
    /**
     * The synchronized wrapper locks each single put or get. The LinkedHashMap keeps the order in
     * which files were added, and re-adding a Uri keeps its first position with the new name.
     */
    private final Map<Uri, String> extraAttachmentFiles = Collections.synchronizedMap(new LinkedHashMap<>());
    @Nullable
    private volatile String userEmail;
    /**
     * Every NetworkManager request uses this as its URL prefix until setBaseUrl replaces it.
     */
    private volatile String baseUrl = "http://localhost:8765";

    public static SettingsManager getInstance() {
        return INSTANCE;
    }

    @Nullable
    public ReproConfigurations getReproConfigurations() {
        return reproConfigurations;
    }

    public void setReproConfigurations(@Nullable ReproConfigurations reproConfigurations) {
        this.reproConfigurations = reproConfigurations;
    }

    /**
     * The platform stored by an earlier {@link #setCurrentPlatform(int)}, read straight from the
     * preferences; null when none was stored.
     */
    @Nullable
    public Integer getEarlyCurrentPlatform(Context context) {
        // The lookup may return null, and null is treated like a platform that was never stored.
        SharedPreferences preferences = CoreServiceLocator.getInstabugSharedPreferences(context, CORE_PREFERENCES);
        // contains is checked first because getInt alone cannot tell a stored 2 from the fallback
        // default. A missing key returns null, not PLATFORM_ANDROID.
        if (preferences == null || !preferences.contains(KEY_CURRENT_PLATFORM)) return null;
        // The fallback applies only if the key vanishes between the two calls.
        return preferences.getInt(KEY_CURRENT_PLATFORM, PLATFORM_ANDROID);
    }

    public int getCurrentPlatform() {
        return currentPlatform;
    }

    public void setCurrentPlatform(int platform) {
        // Memory is updated first, so this process uses the new platform even when it cannot be
        // saved.
        currentPlatform = platform;
        Context context = Instabug.getApplicationContext();
        // With no application context nothing is saved, and a later getEarlyCurrentPlatform
        // returns null or an older value.
        if (context == null) return;
        SharedPreferences preferences = CoreServiceLocator.getInstabugSharedPreferences(context, CORE_PREFERENCES);
        // apply updates the preferences in memory at once and writes them to disk in the
        // background.
        if (preferences != null) preferences.edit().putInt(KEY_CURRENT_PLATFORM, platform).apply();
    }

    @Nullable
    public IBGTheme getIbgTheme() {
        return ibgTheme;
    }

    public void setIbgTheme(@Nullable IBGTheme ibgTheme) {
        this.ibgTheme = ibgTheme;
    }

    public InstabugColorTheme getTheme() {
        return theme;
    }

    public void setTheme(InstabugColorTheme theme) {
        this.theme = theme;
    }

    public int getPrimaryColor() {
        return primaryColor;
    }

    public void setPrimaryColor(int primaryColor) {
        this.primaryColor = primaryColor;
    }

    @Nullable
    public Report.OnReportCreatedListener getOnReportCreatedListener() {
        return onReportCreatedListener;
    }

    public void setOnReportCreatedListener(@Nullable Report.OnReportCreatedListener listener) {
        this.onReportCreatedListener = listener;
    }

    public boolean getCrashedSession() {
        return crashedSession;
    }

    public void setCrashedSession(boolean crashedSession) {
        this.crashedSession = crashedSession;
    }

    public boolean isAutoScreenRecordingEnabled() {
        return autoScreenRecordingEnabled;
    }

    public void setAutoScreenRecordingEnabled(boolean enabled) {
        this.autoScreenRecordingEnabled = enabled;
    }

    public InstabugCustomTextPlaceHolder getCustomPlaceHolders() {
        return customPlaceHolders;
    }

    public void setCustomPlaceHolders(InstabugCustomTextPlaceHolder customPlaceHolders) {
        this.customPlaceHolders = customPlaceHolders;
    }

    /**
     * Files that the app asked to attach to every report: each Uri with the name to give it.
     */
    public Map<Uri, String> getExtraAttachmentFiles() {
        // Copying must hold the map's lock, because the synchronized wrapper does not lock
        // iteration. The caller gets a snapshot that later adds do not change.
        synchronized (extraAttachmentFiles) {
            return new LinkedHashMap<>(extraAttachmentFiles);
        }
    }

    public void addExtraAttachmentFile(Uri uri, String fileName) {
        // One put is already locked by the synchronized wrapper.
        extraAttachmentFiles.put(uri, fileName);
    }

    @Nullable
    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(@Nullable String userEmail) {
        this.userEmail = userEmail;
    }

    /**
     * The backend that the network layer sends its requests to.
     */
    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        // NetworkManager reads the base URL on each call, so the new value applies from the next
        // request.
        this.baseUrl = baseUrl;
    }

    /**
     * The repro (steps and screenshots) mode of each module, by module key.
     */
    public static final class ReproConfigurations {

        /**
         * Holds the caller's map itself, not a copy, so later changes to that map show through
         * getModesMap.
         */
        private final Map<Integer, Integer> modesMap;

        public ReproConfigurations(Map<Integer, Integer> modesMap) {
            this.modesMap = modesMap;
        }

        public Map<Integer, Integer> getModesMap() {
            return modesMap;
        }
    }
}
