/*
 * Covers the UI trace building blocks. A choreographer wrapper relays frame timestamps to
 * registered callbacks, and a hang handler sums frame gaps above the configured small and large
 * drop thresholds. Helpers build trace end parameters, log an ended trace, detect a background
 * start and the cross-platform mode, replace nulls, report errors and compute a diagonal ratio.
 * Each test starts from an initialised application, and preferences are written with commit so the
 * object under test reads them at once.
 */
package com.instabug.apm.uitrace

import android.app.Activity
import android.app.ActivityManager
import android.os.Looper
import android.util.DisplayMetrics
import android.view.Choreographer.FrameCallback
import com.instabug.apm.cache.model.UiTraceCacheModel
import com.instabug.apm.configuration.APMConfigurationProviderImpl as Keys
import com.instabug.apm.di.ServiceLocator
import com.instabug.apm.uitrace.di.UiTraceServiceLocator
import com.instabug.apm.uitrace.model.UiTraceEndParams
import com.instabug.apm.uitrace.util.getUiTraceEndParams
import com.instabug.apm.uitrace.util.logAutomaticUiTraceSuccessfullyEnded
import com.instabug.apm.util.didAppStartInBackground
import com.instabug.apm.util.isCurrentPlatformCP
import com.instabug.apm.util.rectangleDiagonalPercentage
import com.instabug.apm.util.replaceNulls
import com.instabug.apm.util.reportAndLogError
import com.instabug.library.diagnostics.IBGDiagnostics
import com.instabug.library.internal.contentprovider.InstabugApplicationProvider
import com.instabug.library.settings.SettingsManager
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class UiTraceTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = InstabugApplicationProvider.init(app)

    @Test
    fun `the choreographer hands frames to its callbacks until they are removed`() {
        ShadowChoreographer.setPaused(true) // no frames of its own: the test hands them over
        val choreographer = UiTraceServiceLocator.choreographer
        val frames = mutableListOf<Long>()
        val callback = FrameCallback { frames += it }
        choreographer.addCallback(callback)
        // Idling lets any registration posted to the main looper take effect before frames are
        // passed in; the idle after removal likewise makes the frame at 48 go unseen.
        shadowOf(Looper.getMainLooper()).idle()
        (choreographer as FrameCallback).doFrame(16)
        choreographer.doFrame(32)
        choreographer.removeCallback(callback)
        shadowOf(Looper.getMainLooper()).idle()
        choreographer.doFrame(48)
        assertEquals(listOf(16L, 32L), frames)
    }

    @Test
    fun `hang handler adds small and large drops past the thresholds`() {
        val prefs = ServiceLocator.getAPMSharedPreferences()!!
        // The sums below show these thresholds are in microseconds: 10000 is 10 ms and 50000 is 50
        // ms.
        prefs.edit().putFloat(Keys.KEY_SMALL_DROP_THRESHOLD, 10_000f).putFloat(Keys.KEY_LARGE_DROP_THRESHOLD, 50_000f).commit()
        val handler = UiTraceServiceLocator.createUiHangHandler()
        handler.start()
        var t = 1_000_000_000L
        // first frame, 5 ms, 20 ms (small), 80 ms (small and large), exactly 10 ms (not a drop)
        listOf(0L, 5, 20, 80, 10).forEach { t += it * 1_000_000; (handler as FrameCallback).doFrame(t) }
        // Small drops add the gaps over 10 ms: 20 + 80 = 100 ms = 100000 µs, and the gap of
        // exactly 10 ms is not counted. Large drops take only the 80 ms gap, 80000 µs.
        assertEquals(100_000L, handler.getUiHangModel()!!.smallDropsDuration)
        assertEquals(80_000L, handler.getUiHangModel()!!.largeDropsDuration)
        handler.stop()
        // Clearing after stop discards the model, so it reads back as null.
        handler.clearUiHangModel()
        assertNull(handler.getUiHangModel())

        // With automatic UI hangs off, a new handler produces no model even after start.
        prefs.edit().putBoolean(Keys.KEY_AUTO_UI_HANGS_ENABLED, false).commit()
        val disabled = UiTraceServiceLocator.createUiHangHandler().apply { start() }
        assertNull(disabled.getUiHangModel())
    }

    @Test
    fun `trace end params, log lines and APM utilities`() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The expected params begin with the activity's simple name and package, and end with the
        // 42 passed in.
        assertEquals(
            UiTraceEndParams("Activity", "android.app", 60f, 42),
            activity.getUiTraceEndParams(UiTraceServiceLocator.deviceStateProvider, 42)
        )
        ServiceLocator.getApmLogger().logAutomaticUiTraceSuccessfullyEnded("Main", UiTraceCacheModel(2_500_000, 1_500, 2_600))
        // The total of 2500000 prints as 2 seconds, a whole number with the remainder dropped.
        assertTrue(ShadowLog.getLogsForTag("IBG-APM").any { it.msg.contains("\"Main\".\nTotal duration: 2 seconds\nTotal hang duration: 4 ms") })

        val background = app.didAppStartInBackground()
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(emptyList())
        // The first call, with the default shadow process list, reports false. After the running
        // process list is emptied, it reports a background start.
        assertEquals(false to true, background to app.didAppStartInBackground())

        val android = isCurrentPlatformCP()
        SettingsManager.getInstance().setCurrentPlatform(7)
        // Platform 7 counts as cross-platform and the starting platform does not; the platform is
        // then set to 2 for what follows.
        assertEquals(false to true, android to isCurrentPlatformCP())
        SettingsManager.getInstance().setCurrentPlatform(2)

        // replaceNulls changes the array in place, since apply returns that same array.
        val values = arrayOf<String?>("a", null, "c", null).apply { replaceNulls("-") }
        assertArrayEquals(arrayOf("a", "-", "c", "-"), values)

        val error = IllegalStateException("boom")
        ServiceLocator.getApmLogger().reportAndLogError("failed step", error)
        // The exception and message reach the diagnostics non-fatals as their last entry.
        assertEquals(error to "failed step", IBGDiagnostics.nonFatals.last())

        val screen = DisplayMetrics().apply { widthPixels = 1080; heightPixels = 1920 }
        // A 540 by 960 rectangle on a 1080 by 1920 screen has half the screen's diagonal, giving
        // 0.5.
        assertEquals(0.5, rectangleDiagonalPercentage(540.0, 960.0, screen), 1e-9)
    }
}
