package com.instabug.early_crash.configurations

import com.instabug.crash.configurations.CrashConfigurationProvider
import com.instabug.crash.utils.CrashReportingUtility

/**
 * Provides early crashes configurations.
 *
 * @param persistence An instance of the early crashes configurations persistence.
 * @param crashConfigurationProvider An instance of the crash configuration provider.
 * */
internal class EarlyCrashesConfigProvider(
    private val persistence: EarlyCrashesConfigPersistence,
    private val crashConfigurationProvider: CrashConfigurationProvider,
) : IEarlyCrashesConfigProvider {
    /**
     * This is fixed at 100 and is not read from the remote configuration.
     */
    override val maxCachedReports: Int
        get() = 100 // Currently preset to 100.

    /**
     * This is delegated to the crash configuration provider, so early crashes follow the same
     * immediate-sync setting as regular crashes.
     */
    override val immediateSyncEnabled: Boolean
        get() = crashConfigurationProvider.isMetadataImmediateSyncAvailable

    /**
     * Early Crashes Availability
     * @return true if early crashes is enabled remotely, otherwise false.
     * @param value true if we note that early crashes is enabled remotely, otherwise false.
     * */
    override var isEarlyCrashesAvailable: Boolean
        get() = persistence.isEarlyCrashCaptureEnabled
        set(value) {
            // The value goes straight to shared preferences, so it is still there after the app
            // restarts.
            persistence.isEarlyCrashCaptureEnabled = value
        }

    /**
     * Indicates whether
     * early crash is enabled.
     * */
    override val isEarlyCrashesEnabled: Boolean
        get() = isEarlyCrashesAvailable && CrashReportingUtility.isCrashReportingEnabled()

}
