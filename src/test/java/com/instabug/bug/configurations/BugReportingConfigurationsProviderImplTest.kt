/*
 * Checks the bug reporting configuration provider against its SharedPreferences file and the core
 * feature states. Rate limiting is stored as an absolute time. Repro steps and screenshots are on
 * only while their flags and the BUG_REPORTING feature allow it. The usage-exceeded flag is read
 * from preferences once by restoreFromCache and then answered from memory.
 */
package com.instabug.bug.configurations

import android.content.Context
import android.content.SharedPreferences
import com.instabug.library.Feature
import com.instabug.library.core.InstabugCore
import com.instabug.library.internal.contentprovider.InstabugApplicationProvider
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BugReportingConfigurationsProviderImplTest {

    private val provider = BugReportingConfigurationsProviderImpl
    private lateinit var prefs: SharedPreferences

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        InstabugApplicationProvider.init(app)
        // This is the provider's own preferences file, opened directly so the tests can read and
        // seed its keys.
        prefs = app.getSharedPreferences("instabug_bug", Context.MODE_PRIVATE)
    }

    @Test
    fun settingsFollowPreferencesAndFeatures() {
        val now = System.currentTimeMillis()
        provider.setLastBugRequestStartedAt(now - 1_000)
        provider.setBugReportingLimitedUntil(60)
        // The limit end is the last request start plus the given seconds: (now − 1000) + 60 × 1000
        // ms, so the request is still limited now.
        assertEquals(now - 1_000 + 60_000, prefs.getLong("bug_reporting_rate_limited_until", 0))
        assertTrue(provider.isBugReportingRateLimited())

        // User consent reads as available until it is set to false.
        assertTrue(provider.isUserConsentAvailable())
        provider.setUserConsentAvailable(false)
        assertFalse(provider.isUserConsentAvailable())

        provider.isReproScreenshotsAvailable = true
        assertTrue(provider.isReproStepsEnabled())
        assertTrue(provider.isReproScreenshotsEnabled())
        // Disabling the BUG_REPORTING feature turns off both repro steps and repro screenshots.
        InstabugCore.setFeatureState("BUG_REPORTING", Feature.State.DISABLED)
        assertFalse(provider.isReproStepsEnabled())
        assertFalse(provider.isReproScreenshotsEnabled())
        InstabugCore.setFeatureState("BUG_REPORTING", Feature.State.ENABLED)
        provider.isReproScreenshotsAvailable = false
        assertTrue(provider.isReproStepsEnabled())
        // Screenshots also depend on their own availability flag while steps do not; steps turn
        // off once REPRO_STEPS is marked unavailable.
        assertFalse(provider.isReproScreenshotsEnabled())
        InstabugCore.setFeatureAvailable("REPRO_STEPS", false)
        assertFalse(provider.isReproStepsEnabled())
    }

    @Test
    fun usageExceededIsReadFromPreferencesOnceThenFromMemory() {
        prefs.edit().putBoolean("bug_reporting_usage_exceeded", true).commit()
        provider.restoreFromCache()
        assertTrue(provider.isBugReportingUsageExceeded())
        prefs.edit().putBoolean("bug_reporting_usage_exceeded", false).commit()
        // After restore, changing the stored value does not change the answer, which comes from
        // memory.
        assertTrue(provider.isBugReportingUsageExceeded())

        // The setter updates both memory and the stored key, as the read with a default of true
        // confirms.
        provider.setBugReportingUsageExceeded(false)
        assertFalse(provider.isBugReportingUsageExceeded())
        assertFalse(prefs.getBoolean("bug_reporting_usage_exceeded", true))
    }
}
