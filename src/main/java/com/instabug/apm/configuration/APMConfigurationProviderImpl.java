/*
 * Reads APM feature switches and UI-trace drop thresholds from the APM preferences file on each
 * call, so a value written there shows on the next call. Nothing is cached in the object itself.
 */
package com.instabug.apm.configuration;

import android.content.SharedPreferences;

import com.instabug.apm.di.ServiceLocator;

/**
 * Answers from the APM preferences on every call (defaults when there is no context yet).
 */
public class APMConfigurationProviderImpl implements APMConfigurationProvider {

    public static final String KEY_APM_ENABLED = "key_apm_enabled";
    public static final String KEY_FRAGMENT_SPANS_ENABLED = "key_fragment_spans_enabled";
    public static final String KEY_AUTO_UI_LOADING_ENABLED = "key_auto_ui_loading_enabled";
    public static final String KEY_AUTO_UI_HANGS_ENABLED = "key_auto_ui_hangs_enabled";
    public static final String KEY_NETWORK_ENABLED = "key_network_enabled";
    public static final String KEY_LARGE_DROP_THRESHOLD = "key_ui_trace_large_drop_threshold";
    public static final String KEY_SMALL_DROP_THRESHOLD = "key_ui_trace_small_drop_threshold";

    /**
     * Missing data counts as enabled: with no preferences file this returns true without a lookup,
     * and an absent key yields the true default.
     */
    private boolean read(String key) {
        SharedPreferences preferences = ServiceLocator.getAPMSharedPreferences();
        return preferences == null || preferences.getBoolean(key, true);
    }

    /**
     * Float overload used for the thresholds; the same default serves both when there is no
     * context and when the key is absent.
     */
    private float read(String key, float defaultValue) {
        SharedPreferences preferences = ServiceLocator.getAPMSharedPreferences();
        return preferences == null ? defaultValue : preferences.getFloat(key, defaultValue);
    }

    @Override
    public boolean isAPMEnabled() {
        return read(KEY_APM_ENABLED);
    }

    @Override
    public boolean isFragmentSpansEnabled() {
        return read(KEY_FRAGMENT_SPANS_ENABLED);
    }

    @Override
    public boolean isAutoUiLoadingMetricsFullyEnabled() {
        return read(KEY_AUTO_UI_LOADING_ENABLED);
    }

    @Override
    public boolean isAutoUiHangsEnabled() {
        return read(KEY_AUTO_UI_HANGS_ENABLED);
    }

    @Override
    public boolean isNetworkEnabled() {
        return read(KEY_NETWORK_ENABLED);
    }

    @Override
    public float getUiTraceLargeDropThreshold() {
        // Default of 500,000 microseconds, which is half a second.
        return read(KEY_LARGE_DROP_THRESHOLD, 500_000f);
    }

    @Override
    public float getUiTraceSmallDropThreshold() {
        // Default of 16,667 microseconds, about 16.7 milliseconds.
        return read(KEY_SMALL_DROP_THRESHOLD, 16_667f);
    }
}
