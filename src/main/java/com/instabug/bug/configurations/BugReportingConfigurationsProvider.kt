package com.instabug.bug.configurations

import com.instabug.library.visualusersteps.ReproConfigurationsProvider

/**
 * The bug reporting module's settings: rate limiting, usage limits, user consents and the repro
 * steps and screenshots flags.
 */
interface BugReportingConfigurationsProvider : ReproConfigurationsProvider {
    var consentsLimit: Int
    var lastFetchedLocale: String
    var isReproStepsEnabledSDK: Boolean
    var isReproScreenshotsAvailable: Boolean
    var isReproScreenShotsEnabledSDK: Boolean

    fun getConsentDescriptionChaLimit(): Int
    fun getConsentKeyLimitCharacterLimit(): Int
    fun isBugReportingRateLimited(): Boolean
    fun isBugReportingUsageExceeded(): Boolean
    fun isUserConsentAvailable(): Boolean
    fun restoreFromCache()
    fun setBugReportingLimitedUntil(period: Int)
    fun setBugReportingUsageExceeded(value: Boolean)
    fun setLastBugRequestStartedAt(time: Long)
    fun setUserConsentAvailable(value: Boolean)
}
