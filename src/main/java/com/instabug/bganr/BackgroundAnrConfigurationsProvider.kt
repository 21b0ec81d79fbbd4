/*
 * Decides whether background ANR capture is enabled by requiring the SDK, crash reporting and ANR
 * switches together with the persisted availability flag.
 */
package com.instabug.bganr

import com.instabug.anr.configuration.AnrConfigurationProvider
import com.instabug.commons.preferences.crashPref
import com.instabug.crash.configurations.CrashConfigurationProvider
import com.instabug.library.Instabug

internal class BackgroundAnrConfigurationsProvider(
    private val crashesConfigurationsProvider: CrashConfigurationProvider,
    private val anrConfigurationsProvider: AnrConfigurationProvider
) : IBackgroundAnrConfigurationsProvider {

    override val isEnabled: Boolean
        get() = Instabug.isEnabled() &&
            crashesConfigurationsProvider.isCrashReportingEnabled &&
            anrConfigurationsProvider.isAnrEnabled &&
            isAvailable

    /**
     * Delegated to crashPref with the key and default pair from PREF_BG_ANR_AVAILABILITY; the
     * configurations handler writes it.
     */
    override var isAvailable: Boolean by crashPref(PREF_BG_ANR_AVAILABILITY)

    override val isAnrV2Enabled: Boolean
        get() = anrConfigurationsProvider.isAnrV2Enabled
}
