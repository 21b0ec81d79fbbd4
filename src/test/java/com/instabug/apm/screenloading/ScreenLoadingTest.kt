/*
 * Tests screen loading capture. The cross-platform handler takes a reported start time and
 * duration for a UI trace id and may later receive an end time. It writes the trace to the
 * apm_ui_loading table when the activity pauses or a cache call is made. A native handler built by
 * the factory measures from activity creation until after resume. Work is queued on an ordered
 * executor, so each step drains that queue before the start, duration and stages JSON stored for a
 * trace id are read back.
 */
package com.instabug.apm.screenloading

import android.app.Activity
import android.os.Looper
import com.instabug.apm.configuration.APMConfigurationProviderImpl.KEY_AUTO_UI_LOADING_ENABLED
import com.instabug.apm.di.ServiceLocator
import com.instabug.apm.model.EventTimeMetricCapture
import com.instabug.apm.screenloading.di.ScreenLoadingServiceLocator
import com.instabug.library.internal.contentprovider.InstabugApplicationProvider
import com.instabug.library.internal.storage.cache.db.DatabaseManager
import com.instabug.library.util.threading.PoolProvider
import org.json.JSONObject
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
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ScreenLoadingTest {

    private val handler = ScreenLoadingServiceLocator.cpScreenLoadingHandler
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        InstabugApplicationProvider.init(RuntimeEnvironment.getApplication())
        activity = Robolectric.buildActivity(Activity::class.java).get()
    }

    /**
     * Blocks on an empty task on the screen loading queue so that all earlier queued work has
     * finished.
     */
    private fun drain() = PoolProvider.getInstance().orderedExecutor.submit("apm_screen_loading") {}.get()

    /**
     * Returns null when no row exists for the trace id, otherwise the stored start, duration and
     * stages JSON.
     */
    private fun stored(uiTraceId: Long): Triple<Long, Long, String>? =
        DatabaseManager.getInstance().openDatabase().query(
            "apm_ui_loading", arrayOf("start_time_micro", "duration_micro", "stages"),
            "ui_trace_id = ?", arrayOf("$uiTraceId"), null, null, null
        ).use { if (it.moveToFirst()) Triple(it.getLong(0), it.getLong(1), it.getString(2)) else null }

    private fun stages(vararg pairs: Pair<String, Long>) = JSONObject(mapOf(*pairs)).toString()

    @Test
    fun `a reported screen loading ended late is stored with its stages on pause`() {
        // Start 1000 with duration 500 ends at 1500. The later end at 2000 makes the stored
        // duration 2000 − 1000 = 1000, with stage esl_mus_st at 1500 and esl_mus at 2000 − 1500 =
        // 500.
        handler.reportScreenLoading(1000, 500, 7)
        drain()
        handler.endScreenLoading(2000, 7)
        handler.onActivityPaused(activity, EventTimeMetricCapture())
        drain()
        assertEquals(Triple(1000L, 1000L, stages("esl_mus_st" to 1500L, "esl_mus" to 500L)), stored(7))
        // The trace is closed: a later end changes nothing.
        handler.endScreenLoading(5000, 7)
        handler.cacheSynchronous()
        assertEquals(1000L, stored(7)!!.second)
    }

    @Test
    fun `early end, invalid trace id, a second report and disabled feature`() {
        handler.reportScreenLoading(100, 50, 1)
        drain()
        // Trace id 2 was never reported, so this end is rejected with an invalid uiTraceId log and
        // nothing is stored for 2.
        handler.endScreenLoading(999, 2)
        // An end at 0 comes before the reported end of 100 + 50 = 150, so the duration stays 50
        // and esl_mus is stored as 0.
        handler.endScreenLoading(0, 1)
        // A second report while trace 1 is open; both end up stored, and trace 3, which gets no
        // end call, has an empty stages object.
        handler.reportScreenLoading(300, 20, 3)
        handler.cacheCurrentTrace()
        drain()
        assertNull(stored(2))
        assertEquals(Triple(100L, 50L, stages("esl_mus" to 0L)), stored(1))
        assertEquals(Triple(300L, 20L, "{}"), stored(3))
        assertTrue(ShadowLog.getLogsForTag("IBG-APM").any { it.msg.contains("invalid uiTraceId") })

        // With automatic UI loading off in preferences, a report is not stored even after a
        // synchronous cache.
        ServiceLocator.getAPMSharedPreferences()!!.edit().putBoolean(KEY_AUTO_UI_LOADING_ENABLED, false).commit()
        handler.reportScreenLoading(100, 50, 9)
        drain()
        handler.cacheSynchronous()
        assertNull(stored(9))
    }

    @Test
    fun `native handlers from the factory measure from creation to the first frame after resume`() {
        val native = ScreenLoadingServiceLocator.nativeScreenLoadingHandlerFactory
            .create(ScreenLoadingServiceLocator.createNativeScreenLoadingRepo())
        // The stored start of 6000000 is 6000 × 1000, and the resumed stage of 2000 is (6002 −
        // 6000) × 1000, so the first capture value is scaled by 1000.
        native.onActivityCreated(12, EventTimeMetricCapture(6_000, 1_000_000))
        native.onActivityResumed(EventTimeMetricCapture(6_002, 3_000_000))
        drain()
        // Idling the main looper runs the work posted for the first frame after resume; draining
        // before and after lets both the resume and the frame work finish before pause.
        shadowOf(Looper.getMainLooper()).idle()
        drain()
        native.onActivityPaused(activity, EventTimeMetricCapture())
        drain()
        val (start, duration, stageJson) = stored(12)!!
        assertEquals(6_000_000L, start)
        // The duration reaches past resume to the first frame, so it is only checked to exceed the
        // 2000 up to resume.
        assertTrue(duration > 2000)
        assertEquals(stages("resumed" to 2000L), stageJson)
    }
}
