package com.instabug.anr.configuration

import com.instabug.commons.preferences.crashPref
import com.instabug.commons.utils.isAtLeastRunningR
import com.instabug.crash.configurations.CrashConfigurationProvider

internal class AnrConfigurationProviderImpl(
    private val crashConfigurationProvider: CrashConfigurationProvider
) : AnrConfigurationProvider {

    /** The "anr" switch of the features response, kept in the crash preferences. */
    var isAnrAvailable: Boolean by crashPref(ANR_AVAILABILITY)

    /** The "anr_v2" switch of the features response, kept in the crash preferences. */
    var isAnrV2Available: Boolean by crashPref(ANR_V2_AVAILABILITY)

    /** Set from the repro modes; held in memory. */
    var isReproStepsEnabledSDK = true

    var isReproScreenshotsEnabledSDK = true

    /** ANRs are crash reports: they also need crash reporting enabled. */
    override fun isAnrEnabled(): Boolean =
        isAnrAvailable && crashConfigurationProvider.isCrashReportingEnabled

    /** The OS keeps exit records from Android R on only. */
    override fun isAnrV2Enabled(): Boolean = isAnrV2Available && isAtLeastRunningR()

    override fun getReproProxyAuthId(): Int = REPRO_PROXY_AUTH_ID

    override fun isReproStepsEnabled(): Boolean = isAnrEnabled() && isReproStepsEnabledSDK

    override fun isReproScreenshotsEnabled(): Boolean = isAnrEnabled() && isReproScreenshotsEnabledSDK

    companion object {
        /** The ANR module's key in the repro modes. */
        const val REPRO_PROXY_AUTH_ID = 4
        val ANR_AVAILABILITY = "anr_availability" to true
        val ANR_V2_AVAILABILITY = "anr_v2_availability" to false
    }
}
