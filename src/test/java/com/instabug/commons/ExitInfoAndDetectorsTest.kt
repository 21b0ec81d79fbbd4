/*
 * Exercises the exit-info extractor used by BackgroundAnrLocator against records fed into
 * Robolectric's ActivityManager shadow, and also the default detectors listener registry. The
 * extractor is checked for filtering by a timestamp baseline, for reading records by count, and
 * for the flags it derives from each record's reason and importance. The registry is checked for
 * delivering one detection per registration and for removing one registration per unregister call.
 */
package com.instabug.commons

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
import android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
import android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE
import android.app.ApplicationExitInfo
import com.instabug.bganr.BackgroundAnrLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivityManager.ApplicationExitInfoBuilder

@RunWith(RobolectricTestRunner::class)
class ExitInfoAndDetectorsTest {

    private val ctx = RuntimeEnvironment.getApplication()

    /**
     * Adds one exit record for this app's process. A trace string, when given, becomes the
     * record's trace stream.
     */
    private fun addExitInfo(time: Long, reason: Int, importance: Int, trace: String? = null) {
        val builder = ApplicationExitInfoBuilder.newBuilder()
            .setProcessName(ctx.packageName).setTimestamp(time).setReason(reason).setImportance(importance)
        trace?.let { builder.setTraceInputStream(it.byteInputStream()) }
        shadowOf(ctx.getSystemService(ActivityManager::class.java)).addApplicationExitInfo(builder.build())
    }

    @Test
    fun `extractor gives records after the baseline and the visible ones by count`() {
        addExitInfo(100, ApplicationExitInfo.REASON_ANR, IMPORTANCE_FOREGROUND, "main thread trace")
        addExitInfo(300, ApplicationExitInfo.REASON_CRASH, IMPORTANCE_FOREGROUND_SERVICE)
        addExitInfo(200, ApplicationExitInfo.REASON_USER_REQUESTED, IMPORTANCE_CACHED)
        val extractor = BackgroundAnrLocator.exitInfoExtractor

        // Baseline 100 keeps only the records strictly newer than it, 200 and 300, in timestamp
        // order even though they were added out of order. currentBaseline becomes the newest
        // timestamp, 300.
        val result = extractor.extract(ctx, 100)
        assertEquals(listOf(200L, 300L), result.infoList.map { it.timestamp })
        assertEquals(100L, result.oldBaseline)
        assertEquals(300L, result.currentBaseline)
        assertTrue(extractor.extract(ctx, 300).run { infoList.isEmpty() && currentBaseline == 300L })
        assertEquals(listOf(100L, 300L), extractor.extractByCount(ctx, 2).map { it.timestamp })
        assertEquals(listOf(300L), extractor.extractByCount(ctx, 1).map { it.timestamp })

        // Baseline -1 keeps all three records, in timestamp order: the ANR at 100, the user
        // request at 200 and the crash at 300.
        val (anr, user, crash) = extractor.extract(ctx, -1).infoList
        // Foreground importance counts as both explicitly foreground and visible.
        // Foreground-service importance is visible but not explicitly foreground. Cached
        // importance is not visible.
        assertTrue(anr.isAnr && anr.isExplicitlyInForeground && anr.isOfVisibleImportance && !anr.isUserTermination)
        assertTrue(user.isUserTermination && !user.isAnr && !user.isOfVisibleImportance)
        assertTrue(crash.isOfVisibleImportance && !crash.isExplicitlyInForeground)
        var text = ""
        // safelyActOnTraceStream returns whether it ran the block. The user-requested record has
        // no trace, so its block never runs and text keeps the ANR trace.
        assertTrue(anr.safelyActOnTraceStream { text = it.reader().readText() })
        assertEquals("main thread trace", text)
        assertFalse(user.safelyActOnTraceStream { text = "" })
        assertEquals("main thread trace", text)
    }

    @Test
    fun `registry notifies each registration until unregistered`() {
        val registry = DefaultDetectorsListenersRegistry()
        val heard = mutableListOf<String>()
        val listener = IncidentDetectorsListener { heard.add(it) }
        // The same listener registered twice hears Crash twice. The first unregister removes one
        // registration, so ANR is heard once. The second unregister removes the last one, so
        // Termination is not heard.
        registry.register(listener)
        registry.register(listener)
        registry.onDetection("Crash")
        registry.unregister(listener)
        registry.onDetection("ANR")
        registry.unregister(listener)
        registry.onDetection("Termination")
        assertEquals(listOf("Crash", "Crash", "ANR"), heard)
    }
}
