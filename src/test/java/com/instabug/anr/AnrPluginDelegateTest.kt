/*
 * Drives the ANR plugin delegate end to end under Robolectric against a local HTTP backend. Core
 * events and configuration turn the detector thread on and off, a main looper that is not idled
 * yields a stored ANR, and wake or network activation uploads and removes it. Detector threads are
 * counted by name, and the polling helper waits for work that the delegate does off the test
 * thread.
 */
package com.instabug.anr

import android.os.Looper
import com.instabug.anr.cache.AnrReportsDbHelper
import com.instabug.anr.di.AnrServiceLocator
import com.instabug.anr.model.Anr
import com.instabug.commons.di.CommonsLocator
import com.instabug.library.core.eventbus.coreeventbus.IBGSdkCoreEvent
import com.instabug.library.internal.contentprovider.InstabugApplicationProvider
import com.instabug.library.settings.SettingsManager
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.URL
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AnrPluginDelegateTest {

    private val app = RuntimeEnvironment.getApplication()
    private val delegate = AnrPluginDelegate()
    private lateinit var server: HttpServer

    @Before
    fun setUp() {
        InstabugApplicationProvider.init(app)
        server = backend.Backend.start(0, 100)
        // Uploads go to the local backend at whatever port it bound, which is read back from its
        // address; uploaded reads the items it received from /anrs.
        SettingsManager.getInstance().baseUrl = "http://localhost:${server.address.port}"
        delegate.init(app)
    }

    @After
    fun tearDown() {
        // The wait for zero detector threads keeps one test's thread from being counted in the
        // next.
        delegate.sleep()
        waitUntil { detectors() == 0 }
        server.stop(0)
    }

    /**
     * For example, json(true, false) gives {"crashes":{"anr":true,"anr_v2":false}}.
     */
    private fun json(anr: Boolean, v2: Boolean) = """{"crashes":{"anr":$anr,"anr_v2":$v2}}"""

    /** Applies the features JSON on this thread, then tells the delegate that features changed. */
    private fun configure(anr: Boolean, v2: Boolean) {
        // Unlike FeaturesFetched in the first test, this path lets the detector count be asserted
        // right afterwards without polling.
        AnrServiceLocator.getAnrConfigurationHandler().handleConfiguration(json(anr, v2))
        delegate.handleSDKCoreEvent(IBGSdkCoreEvent.Features)
    }

    /**
     * Counts live threads across the JVM by the detector's thread name; a finished thread is not
     * counted.
     */
    private fun detectors() = Thread.getAllStackTraces().keys
        .count { it.name == InstabugAnrDetectorThread.THREAD_NAME && it.isAlive }

    private fun uploaded() =
        JSONObject(URL("http://localhost:${server.address.port}/anrs").readText()).getJSONArray("items")

    private fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        // The condition is checked before each 50 ms sleep, so a condition already true returns at
        // once, and the check fails with "timed out" once the deadline passes.
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(50)
        }
    }

    @Test
    fun `blocked main thread gives a stored ANR that wake uploads and drops`() {
        // With ANR on and v2 off the detector starts, but not synchronously, hence the wait for
        // it.
        delegate.handleSDKCoreEvent(IBGSdkCoreEvent.FeaturesFetched(json(anr = true, v2 = false)))
        waitUntil { detectors() == 1 }
        // A main thread that keeps answering (its looper idled) gives no ANR within the ANR time.
        val end = System.currentTimeMillis() + InstabugAnrDetectorThread.ANR_TIME_MILLIS + 1000
        while (System.currentTimeMillis() < end) {
            // Idling the looper runs whatever the detector has posted to the main thread, so no
            // ANR should be recorded during this whole window.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals(0, AnrReportsDbHelper.getAnrsCount())
        // From here the main looper is not idled, so the detector's post does not run.
        waitUntil(15_000) { AnrReportsDbHelper.getAnrsCount() == 1 }
        val anr = AnrReportsDbHelper.retrieve(1).single()
        // The captured main-thread stack is expected to include this test class, whose waiting
        // code is what occupies the main thread.
        assertTrue(anr.mainThreadData.contains("AnrPluginDelegateTest"))

        // wake uploads the stored ANR and deletes it, while the detector keeps running.
        delegate.wake()
        waitUntil { AnrReportsDbHelper.getAnrsCount() == 0 }
        val sent = uploaded().getJSONObject(0)
        assertEquals(anr.id, sent.getString("id"))
        assertEquals(anr.mainThreadData, sent.getString("main_thread_data"))
        assertEquals(1, detectors())

        // ReproState events pass their key-to-mode map on to the commons repro proxy; a later map
        // with mode 0 overwrites key 4's earlier mode 2.
        delegate.handleSDKCoreEvent(IBGSdkCoreEvent.ReproState(mutableMapOf(4 to 2)))
        assertEquals(2, CommonsLocator.getReproProxy().getCapturingMode(4))
        delegate.handleSDKCoreEvent(IBGSdkCoreEvent.ReproState(mutableMapOf(4 to 0)))
        assertEquals(0, CommonsLocator.getReproProxy().getCapturingMode(4))
    }

    @Test
    fun `stop, v2 and ANR off stop the detector and the uploads`() {
        // A file in another session's folder under the crashes cache, expected to survive while
        // ANR is off and to be deleted once uploads run with ANR on.
        val staleFile = File(CommonsLocator.getCrashesCacheDir().fileDirectory, "old-session/anr_state_1")
            .apply { parentFile!!.mkdirs(); createNewFile() }
        configure(anr = true, v2 = false)
        assertEquals(1, detectors())
        // Turning v2 on stops the detector thread.
        configure(anr = true, v2 = true)
        waitUntil { detectors() == 0 }
        // This ANR is still stored, as the later count of one shows, and wake does not restart the
        // detector while v2 is on.
        delegate.onAnrDetected(Anr.Factory().create(Thread.currentThread()))
        delegate.wake()
        assertEquals(0, detectors())

        configure(anr = true, v2 = false)
        configure(anr = false, v2 = false)
        waitUntil { detectors() == 0 }
        delegate.handleSDKCoreEvent(IBGSdkCoreEvent.NetworkActivated)
        // The sleep gives any upload time to happen before asserting that none did.
        Thread.sleep(500)
        assertEquals(0, uploaded().length())
        assertEquals(1, AnrReportsDbHelper.getAnrsCount())
        assertTrue(staleFile.exists())

        // With ANR back on, network activation uploads the one stored ANR and clears the stale
        // file.
        configure(anr = true, v2 = false)
        delegate.handleSDKCoreEvent(IBGSdkCoreEvent.NetworkActivated)
        waitUntil { AnrReportsDbHelper.getAnrsCount() == 0 }
        assertEquals(1, uploaded().length())
        assertTrue(!staleFile.exists())

        assertEquals(1, detectors())
        // stop ends the detector thread and wake starts it again.
        delegate.stop()
        waitUntil { detectors() == 0 }
        delegate.wake()
        assertEquals(1, detectors())
    }
}
