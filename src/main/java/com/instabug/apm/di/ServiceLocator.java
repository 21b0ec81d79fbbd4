/*
 * Static access point for APM's shared objects: a few are created once when the class loads, the
 * experiment cache handler is created on its first request, and the preference-based lookups are
 * recomputed on every call from the current application context. Preference-backed results are
 * null until that context exists, so callers must handle null.
 */
package com.instabug.apm.di;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.instabug.apm.cache.handler.experiment.ExperimentCacheHandler;
import com.instabug.apm.cache.handler.experiment.ExperimentCacheHandlerImpl;
import com.instabug.apm.cache.handler.experiment.ExperimentsMapper;
import com.instabug.apm.configuration.APMConfigurationProvider;
import com.instabug.apm.configuration.APMConfigurationProviderImpl;
import com.instabug.apm.logger.internal.Logger;
import com.instabug.apm.networkinterception.configuration.NetworkInterceptionConfigurationProvider;
import com.instabug.apm.networking.mapping.sessions.SessionFeatureJsonFiller;
import com.instabug.apm.networking.mapping.sessions.UiTracesSessionFeatureJsonFiller;
import com.instabug.library.Instabug;
import com.instabug.library.internal.servicelocator.CoreServiceLocator;
import com.instabug.library.internal.storage.cache.db.DatabaseManager;
import com.instabug.library.util.threading.PoolProvider;

import java.util.concurrent.ExecutorService;

/**
 * Hands out APM's shared parts.
 */
public final class ServiceLocator {

    public static final String APM_PREFERENCES_NAME = "instabug_apm";
    public static final String KEY_CP_NATIVE_INTERCEPTION_ENABLED = "key_cp_native_interception_enabled";

    /**
     * These three are built once, at class initialization, from no-argument constructors.
     */
    private static final APMConfigurationProvider apmConfigurationProvider = new APMConfigurationProviderImpl();
    private static final Logger apmLogger = new Logger();
    private static final SessionFeatureJsonFiller uiTracesSessionFeatureJsonFiller = new UiTracesSessionFeatureJsonFiller();

    /**
     * Private constructor: only the static methods are used.
     */
    private ServiceLocator() {
    }

    public static ExecutorService getIOExecutor() {
        return PoolProvider.getIOExecutor();
    }

    public static APMConfigurationProvider getApmConfigurationProvider() {
        return apmConfigurationProvider;
    }

    public static Logger getApmLogger() {
        return apmLogger;
    }

    @Nullable
    public static Context getContext() {
        return Instabug.getApplicationContext();
    }

    /**
     * The APM preferences file of the current context, or null before there is one.
     */
    @Nullable
    public static SharedPreferences getAPMSharedPreferences() {
        Context context = getContext();
        // Fetched anew on each call rather than cached, so it starts returning a file as soon as a
        // context appears.
        return context == null ? null : CoreServiceLocator.getInstabugSharedPreferences(context, APM_PREFERENCES_NAME);
    }

    /**
     * Null before there is a context.
     */
    @Nullable
    public static NetworkInterceptionConfigurationProvider getNetworkInterceptionConfigurationProvider() {
        SharedPreferences preferences = getAPMSharedPreferences();
        // The returned lambda holds on to that preferences file and reads the flag on every call,
        // defaulting to true when the key is unset.
        return preferences == null ? null
                : () -> preferences.getBoolean(KEY_CP_NATIVE_INTERCEPTION_ENABLED, true);
    }

    public static SessionFeatureJsonFiller getUiTracesSessionFeatureJsonFiller() {
        return uiTracesSessionFeatureJsonFiller;
    }

    private static ExperimentCacheHandler experimentCacheHandler;

    /**
     * Synchronized so that concurrent first calls build a single instance; later calls return that
     * same one.
     */
    public static synchronized ExperimentCacheHandler getExperimentCacheHandler() {
        if (experimentCacheHandler == null) {
            // Built from the shared database manager, the APM logger and a JSON-array experiments
            // mapper.
            experimentCacheHandler = new ExperimentCacheHandlerImpl(
                    DatabaseManager.getInstance(), apmLogger, new ExperimentsMapper());
        }
        return experimentCacheHandler;
    }
}
