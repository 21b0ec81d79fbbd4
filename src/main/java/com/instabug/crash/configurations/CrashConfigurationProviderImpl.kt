/*
 * Holds crash-reporting settings: availability flags persisted through crashPref delegates, an
 * in-memory local switch, and an ignored non-fatals list stored through crashWeakPref with a
 * custom read/write strategy. Derived flags build on each other: crash reporting needs the local
 * switch and stored availability, and non-fatals also need their own availability.
 */
package com.instabug.crash.configurations

import com.instabug.commons.preferences.crashPref
import com.instabug.commons.preferences.crashWeakPref
import com.instabug.commons.preferences.IgnoredNonFatalListReadWriteStrategy
import com.instabug.crash.Constants
import com.instabug.crash.models.IgnoredNonFatal

class CrashConfigurationProviderImpl : CrashConfigurationProvider {

    /**
     * Kept only in memory and not persisted; each new instance starts as true.
     */
    private var isCrashReportingLocallyEnabled: Boolean = true

    fun getCrashReportingLocallyEnabled(): Boolean = isCrashReportingLocallyEnabled

    override fun setCrashReportingLocallyEnabled(isEnabled: Boolean) {
        this.isCrashReportingLocallyEnabled = isEnabled
    }

    override var isCrashReportingAvailable: Boolean by crashPref(Constants.Preferences.CRASH_REPORTING_AVAILABILITY)

    override val isCrashReportingEnabled: Boolean
        get() = getCrashReportingLocallyEnabled() and isCrashReportingAvailable

    override var isCrashMetaDataCallbackEnabled: Boolean by crashPref(Constants.Preferences.CRASH_METADATA_CALLBACK_ENABLED)

    override var isNonFatalReportingAvailable: Boolean by crashPref(Constants.Preferences.NON_FATAL_AVAILABILITY)
    /**
     * Example: non-fatal availability true with the local switch false gives false.
     */
    override val isNonFatalReportingEnabled: Boolean
        get() = isNonFatalReportingAvailable and isCrashReportingEnabled

    override var isMetadataImmediateSyncAvailable: Boolean by crashPref(Constants.Preferences.METADATA_IMMEDIATE_SYNC_AVAILABILITY)

    override var ignoreNonFatalList: List<IgnoredNonFatal>? by crashWeakPref(
        key = "ignored_non_fatals",
        strategy = IgnoredNonFatalListReadWriteStrategy()
    )

    /**
     * False for a null or empty list, even when non-fatal availability is set.
     */
    override val isIgnoreNonFatalAvailable: Boolean
        get() = ignoreNonFatalList?.isNotEmpty() == true && isNonFatalReportingAvailable

}
