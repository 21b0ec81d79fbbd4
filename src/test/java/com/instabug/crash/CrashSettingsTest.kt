/*
 * Checks the crash configuration provider against its stored preferences. Availability flags and
 * the local switch together decide whether crash and non-fatal reporting are enabled, the ignored
 * non-fatals list round-trips through preferences, and repro config key 6 sets the non-fatal repro
 * flags. The provider comes from CrashesServiceLocator and its preferences persist across tests,
 * so the first test turns the local switch back on at its end.
 */
package com.instabug.crash

import com.instabug.commons.preferences.crashesPreferences
import com.instabug.crash.configurations.NonFatalsReproConfigurationHandler
import com.instabug.crash.di.CrashesServiceLocator
import com.instabug.crash.models.IgnoredNonFatal
import com.instabug.library.internal.contentprovider.InstabugApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CrashSettingsTest {

    private val provider = CrashesServiceLocator.getCrashConfigurationProvider()

    @Before
    fun setUp() {
        InstabugApplicationProvider.init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun `crash settings answer from their preferences and the local switch`() {
        // Both features are available and the local switch is on, so both count as enabled. The
        // non-fatal availability is also written to the crash preferences.
        provider.isCrashReportingAvailable = true
        provider.isNonFatalReportingAvailable = true
        provider.setCrashReportingLocallyEnabled(true)
        assertTrue(provider.isCrashReportingEnabled && provider.isNonFatalReportingEnabled)
        assertEquals(true, crashesPreferences!!.getBoolean(Constants.Preferences.NON_FATAL_AVAILABILITY.first, false))

        // Switching local reporting off disables non-fatal reporting too, even though that feature
        // stays available.
        provider.setCrashReportingLocallyEnabled(false)
        assertFalse(provider.isCrashReportingEnabled)
        assertFalse(provider.isNonFatalReportingEnabled)
        provider.setCrashReportingLocallyEnabled(true)
    }

    @Test
    fun `ignored non-fatals round trip, and one bad element drops the list`() {
        provider.isNonFatalReportingAvailable = true
        val ignored = IgnoredNonFatal().apply { exceptionName = "java.io.IOException"; message = "closed" }
        // The second entry has no message, which reads back as null.
        provider.ignoreNonFatalList = listOf(ignored, IgnoredNonFatal().apply { exceptionName = "E" })

        val read = provider.ignoreNonFatalList!!
        assertEquals(listOf("java.io.IOException", "E"), read.map { it.exceptionName })
        assertEquals(listOf("closed", null), read.map { it.message })
        assertTrue(provider.isIgnoreNonFatalAvailable)

        // In this stored array one element is a number and not an object. That makes the whole
        // list read as null and the ignore feature unavailable.
        crashesPreferences!!.edit().putString("ignored_non_fatals", """[{"exception_name":"E"},5]""").commit()
        assertNull(provider.ignoreNonFatalList)
        assertFalse(provider.isIgnoreNonFatalAvailable)
    }

    @Test
    fun `repro mode key 6 sets non-fatals steps and screenshots`() {
        val nonFatals = CrashesServiceLocator.getNonFatalsConfigurationsProvider()
        val handler = NonFatalsReproConfigurationHandler()
        // Mode 0 turns both flags off, mode 1 turns on steps only, and mode 2 turns on both steps
        // and screenshots.
        val expected = mapOf(0 to (false to false), 1 to (true to false), 2 to (true to true))
        expected.forEach { (mode, flags) ->
            handler.handle(mapOf(6 to mode))
            assertEquals("mode $mode", flags, nonFatals.isReproStepsEnabled() to nonFatals.isReproScreenshotsEnabled())
        }
        // A map without key 6 changes nothing, so the flags left by mode 2 remain.
        handler.handle(mapOf(1 to 0))
        assertEquals(true to true, nonFatals.isReproStepsEnabled() to nonFatals.isReproScreenshotsEnabled())
    }
}
