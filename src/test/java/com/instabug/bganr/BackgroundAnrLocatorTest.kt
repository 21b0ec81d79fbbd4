/*
 * Tests background ANR support in three parts. The first is whether the feature is available and
 * enabled, from the bg_anr flag together with crash reporting, the ANR flag and the SDK state. The
 * second is where its cache directory and trace baseline file sit inside the current session
 * directory. The third is how a thread dump is split into per-thread blocks that become JSON
 * thread entries and error details.
 */
package com.instabug.bganr

import com.instabug.anr.di.AnrServiceLocator
import com.instabug.crash.di.CrashesServiceLocator
import com.instabug.library.Feature
import com.instabug.library.core.InstabugCore
import com.instabug.library.internal.contentprovider.InstabugApplicationProvider
import java.io.File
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
class BackgroundAnrLocatorTest {

    @Before
    fun setUp() {
        InstabugApplicationProvider.init(RuntimeEnvironment.getApplication())
        // Each test starts with ANR on and anr_v2 off; the first test shows that the ANR flag is
        // one of the conditions for enabling.
        AnrServiceLocator.getAnrConfigurationHandler()
            .handleConfiguration("""{"crashes":{"anr":true,"anr_v2":false}}""")
    }

    @Test
    fun `settings need all four conditions and the cache dir holds the trace baseline`() {
        val handler = BackgroundAnrLocator.configurationsHandler
        val provider = BackgroundAnrLocator.configurationsProvider
        // With bg_anr false the feature is neither available nor enabled; true enables it while
        // the other conditions hold.
        handler.handleConfiguration("""{"crashes":{"bg_anr":false}}""")
        assertFalse(provider.isAvailable || provider.isEnabled)
        handler.handleConfiguration("""{"crashes":{"bg_anr":true}}""")
        assertTrue(provider.isEnabled)

        // Turning off local crash reporting, the ANR flag or the INSTABUG feature state each
        // disables the feature on its own, and restoring all of them enables it again.
        val crashes = CrashesServiceLocator.getCrashConfigurationProvider()
        crashes.setCrashReportingLocallyEnabled(false)
        assertFalse(provider.isEnabled)
        crashes.setCrashReportingLocallyEnabled(true)
        AnrServiceLocator.getAnrConfigurationHandler().handleConfiguration("""{"crashes":{"anr":false}}""")
        assertFalse(provider.isEnabled)
        AnrServiceLocator.getAnrConfigurationHandler().handleConfiguration("""{"crashes":{"anr":true}}""")
        InstabugCore.setFeatureState("INSTABUG", Feature.State.DISABLED)
        assertFalse(provider.isEnabled)
        InstabugCore.setFeatureState("INSTABUG", Feature.State.ENABLED)
        assertTrue(provider.isEnabled)

        // The background ANR cache dir is a bg_anr folder inside the current session directory of
        // the crashes cache dir.
        val sessionDir = BackgroundAnrLocator.crashesCacheDir.currentSessionDirectory!!
        assertEquals(File(sessionDir, "bg_anr"), BackgroundAnrLocator.backgroundAnrCacheDir.fileDirectory)
        // No baseline is found until one is created; once created it is bg_anr/trace-bl.txt and
        // the search returns it. A validated trace file stays absent.
        assertNull(BackgroundAnrCacheDir.searchForTraceBaselineFile(sessionDir))
        val baseline = BackgroundAnrCacheDir.createTraceBaselineFile(sessionDir)
        assertEquals(File(sessionDir, "bg_anr/trace-bl.txt"), baseline)
        assertEquals(baseline, BackgroundAnrCacheDir.searchForTraceBaselineFile(sessionDir))
        assertNull(BackgroundAnrCacheDir.searchForValidatedTraceFile(sessionDir))
    }

    @Test
    fun `bg_anr missing, malformed or not a boolean`() {
        val handler = BackgroundAnrLocator.configurationsHandler
        val provider = BackgroundAnrLocator.configurationsProvider
        handler.handleConfiguration("""{"crashes":{"bg_anr":true}}""")
        // A crashes object without bg_anr, and a document cut off midway, both leave the earlier
        // true in place.
        handler.handleConfiguration("""{"crashes":{}}""")
        handler.handleConfiguration("""{"crashes":""")
        assertTrue(provider.isAvailable)
        // A string value, even yes, turns availability off rather than being kept or read as a
        // boolean.
        handler.handleConfiguration("""{"crashes":{"bg_anr":"yes"}}""")
        assertFalse(provider.isAvailable)
    }

    /**
     * A thread dump with a header, three quoted thread blocks separated by blank lines and an end
     * marker; trimIndent strips the shared indentation.
     */
    private val trace = """
        ----- pid 42 at 2024-01-01 -----
        DALVIK THREADS (3):
        "main" prio=5 tid=1 Blocked
          | group="main" sCount=1
          at com.app.A.run(A.java:12)
          at com.app.B.go(Native Method)
          at com.app.C.call(C.java:3)

        "Worker" daemon
          at com.app.W.work(Unknown Source)

        "Gone" prio=5 tid=9 Terminated
          at java.lang.Object.wait(Native Method)

        ----- end 42 -----
    """.trimIndent()

    @Test
    fun `trace splits into threads with header, frames limit and error location`() {
        // The first three blocks come out as the main, Worker and Gone threads, so the header
        // lines do not form a block ahead of them.
        val (main, worker, gone) = ThreadBlocksStream()(trace.byteInputStream()).map(::ThreadObject).toList()

        // The main header's tid, prio, state and group are parsed into fields, and isMain follows
        // isTrueMain.
        val mainThread = main.getAsArrayElement(isTrueMain = true, framesLimit = 2).getJSONObject("thread")
        assertEquals("main", mainThread.getString("threadName"))
        assertEquals(1L, mainThread.getLong("threadId"))
        assertEquals(5, mainThread.getInt("threadPriority"))
        assertEquals("Blocked", mainThread.getString("threadState"))
        assertEquals("main", mainThread.getJSONObject("threadGroup").getString("name"))
        assertTrue(mainThread.getBoolean("isMain"))
        // With a limit of 2 only the first two frames are kept, each written as a tab, a space and
        // the frame line; the third frame is counted in droppedFrames.
        assertEquals("\t at com.app.A.run(A.java:12)\n\t at com.app.B.go(Native Method)\n", mainThread.getString("stackTrace"))
        assertEquals(1, mainThread.getInt("droppedFrames"))
        // isMain comes from the argument, not from the thread name.
        assertFalse(main.getAsArrayElement(isTrueMain = false, framesLimit = 2).getJSONObject("thread").getBoolean("isMain"))

        val workerThread = worker.getAsArrayElement(isTrueMain = true, framesLimit = 10).getJSONObject("thread")
        assertEquals("Worker", workerThread.getString("threadName"))
        // A header without tid or prio leaves out those keys rather than writing defaults.
        assertFalse(workerThread.has("threadId") || workerThread.has("threadPriority") || workerThread.getBoolean("isMain"))
        assertEquals(0, workerThread.getInt("droppedFrames"))

        // Only the block whose header state is Terminated reports as terminated.
        assertTrue(gone.isTerminated() && !main.isTerminated())
        fun location(thread: ThreadObject) =
            thread.getAsDetailsObject("ANR", "Input timeout").getJSONObject("error").getString("location")
        // The location comes from the first frame: a file and line are kept as written, Unknown
        // Source gets line -1 and Native Method gets line -2.
        assertEquals("A.java:12", location(main))
        assertEquals("Unknown Source:-1", location(worker))
        assertEquals("Native Method:-2", location(gone))
    }
}
