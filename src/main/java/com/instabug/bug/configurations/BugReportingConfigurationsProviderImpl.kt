/*
 * Keeps bug-reporting limits and feature switches, storing most of them in the bugs shared
 * preferences and a few in memory. The usage-exceeded flag is cached: the first read loads it from
 * preferences, later reads use the field, and the setter writes both. Rate limiting needs
 * setLastBugRequestStartedAt before setBugReportingLimitedUntil, because the end time is computed
 * from the stored start. The repro checks combine SDK switches, feature availability and the
 * bug-reporting state.
 */
package com.instabug.bug.configurations

import android.content.SharedPreferences
import com.instabug.bug.preferences.PrefSpecs
import com.instabug.bug.preferences.bugsPref
import com.instabug.bug.preferences.bugsPreferences
import com.instabug.bug.settings.BugSettings
import com.instabug.library.core.InstabugCore
import com.instabug.library.internal.sharedpreferences.corePref

internal object BugReportingConfigurationsProviderImpl :
    BugReportingConfigurationsProvider {
    private const val BUG_REPORTING_LIMITED_UNTIL_KEY = "bug_reporting_rate_limited_until"
    private const val LAST_BUG_REPORTING_REQUEST_STARTED_AT_KEY =
        "last_bug_reporting_request_started_at"
    private const val BUG_REPORTING_USAGE_EXCEEDED_KEY = "bug_reporting_usage_exceeded"
    private const val USER_CONSENT_KEY = "user_consent"

    private var consentKeyLimitCharacterLimit = 24

    private var consentDescriptionChaLimit = 125

    override var consentsLimit by corePref(
        "user_consent_limit",
        6
    )

    override var lastFetchedLocale: String by bugsPref(PrefSpecs.lastFetchedLocale)

    private val reproProxyAuthId: Int = 1

    /**
     * Volatile so a value written on one thread is seen on others; isCacheLoaded records whether
     * it has been loaded or set yet.
     */
    @Volatile
    private var inMemoryUsageExceeded = false

    private var isCacheLoaded = false

    override var isReproStepsEnabledSDK = true

    override var isReproScreenshotsAvailable: Boolean by bugsPref(
        PrefSpecs.reproAttachmentsAvailability
    )

    override var isReproScreenShotsEnabledSDK = true

    /**
     * Reads 0 when preferences are unavailable or the key was never written;
     * isBugReportingRateLimited treats 0 as unset.
     */
    private val bugReportingLimitedUntil: Long
        get() = sharedPreferences?.getLong(BUG_REPORTING_LIMITED_UNTIL_KEY, 0L) ?: 0L

    private val editor: SharedPreferences.Editor?
        get() = sharedPreferences?.edit()

    private val lastRequestStartedAt: Long
        get() = sharedPreferences?.getLong(LAST_BUG_REPORTING_REQUEST_STARTED_AT_KEY, 0L) ?: 0L

    private val sharedPreferences: SharedPreferences?
        get() = bugsPreferences

    private val isBugReportingEnabled: Boolean
        get() = BugSettings.getInstance().isBugReportingStateEnabled

    private fun isReproFeaturesAvailable(): Boolean =
        InstabugCore.isFeatureAvailable("REPRO_STEPS")

    private fun restoreUsageExceededFromCache() {
        synchronized(this@BugReportingConfigurationsProviderImpl) {
            val value = sharedPreferences?.getBoolean(BUG_REPORTING_USAGE_EXCEEDED_KEY, false)
                ?: false
            isCacheLoaded = true
            inMemoryUsageExceeded = value
        }
    }

    override fun getConsentDescriptionChaLimit(): Int = consentDescriptionChaLimit

    override fun getConsentKeyLimitCharacterLimit(): Int = consentKeyLimitCharacterLimit

    override fun getReproProxyAuthId(): Int = reproProxyAuthId

    override fun isBugReportingRateLimited(): Boolean {
        val lastRequestStartedAt = this.lastRequestStartedAt
        val bugReportingLimitedUntil = this.bugReportingLimitedUntil
        val currentTimeMillis = System.currentTimeMillis()
        // Limited only while both times are set and now lies strictly between them; e.g. with
        // start 1000 and end 61000, the result is true at 30000 and false at 70000 or at exactly
        // 61000.
        return (lastRequestStartedAt != 0L &&
                bugReportingLimitedUntil != 0L &&
                currentTimeMillis > lastRequestStartedAt &&
                currentTimeMillis < bugReportingLimitedUntil)
    }

    /**
     * The first call loads the flag under the object lock; after that, or after a setter call, the
     * in-memory value is returned directly.
     */
    override fun isBugReportingUsageExceeded(): Boolean = if (!isCacheLoaded) {
        restoreUsageExceededFromCache()
        inMemoryUsageExceeded
    } else {
        inMemoryUsageExceeded
    }

    override fun isReproScreenshotsEnabled(): Boolean =
        isReproScreenShotsEnabledSDK && isReproScreenshotsAvailable &&
                isReproFeaturesAvailable() &&
                isBugReportingEnabled

    override fun isReproStepsEnabled(): Boolean =
        isReproStepsEnabledSDK && isReproFeaturesAvailable() && isBugReportingEnabled

    override fun isUserConsentAvailable(): Boolean =
        sharedPreferences?.getBoolean(USER_CONSENT_KEY, true) ?: true

    /**
     * Restores the `usageExceeded` flag from the cached preferences.
     */
    override fun restoreFromCache() = restoreUsageExceededFromCache()

    override fun setBugReportingLimitedUntil(period: Int) {
        // Relative to the stored request start, not the clock: a 60-second period with start
        // 1,000,000 ms stores 1,060,000, and with no stored start it stores 60,000.
        val `when`: Long = (period * 1000L) + lastRequestStartedAt
        editor?.putLong(BUG_REPORTING_LIMITED_UNTIL_KEY, `when`)?.apply()
    }

    override fun setBugReportingUsageExceeded(value: Boolean) {
        // Memory is updated and the cache marked loaded first, so reads skip preferences even if
        // the editor is null and nothing persists.
        inMemoryUsageExceeded = value
        isCacheLoaded = true
        editor?.putBoolean(
            BUG_REPORTING_USAGE_EXCEEDED_KEY,
            value
        )?.apply()
    }

    override fun setLastBugRequestStartedAt(time: Long) {
        editor?.putLong(LAST_BUG_REPORTING_REQUEST_STARTED_AT_KEY, time)?.apply()
    }

    override fun setUserConsentAvailable(value: Boolean) {
        editor?.putBoolean(USER_CONSENT_KEY, value)?.apply()
    }
}
