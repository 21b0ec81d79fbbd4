/*
 * Tests termination snapshot captors built by AbstractTerminationSnapshotCaptor.Factory, and
 * DefaultTerminationsValidator. The factory picks PostAndroidRTerminationSnapshotCaptor or
 * PreAndroidRTerminationSnapshotCaptor by SDK_INT. The pre-R test sets SDK_INT to Q through
 * ReflectionHelpers and restores it in finally, so later tests see the real value. capture()
 * writes a serialized TerminationSnapshot into the saving directory, and the helpers read it back
 * with readSerializableAsAny. The factory's optional arguments let a test supply the context, the
 * directory and the scheduler.
 */
package com.instabug.terminations

import android.os.Build
import com.instabug.commons.session.CurrentSession
import com.instabug.commons.snapshot.readSerializableAsAny
import com.instabug.library.internal.contentprovider.InstabugApplicationProvider
import com.instabug.terminations.cache.TerminationsCacheDir
import com.instabug.terminations.configuration.TerminationsConfigurationProvider
import com.instabug.terminations.di.ServiceLocator
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class TerminationSnapshotCaptorTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = InstabugApplicationProvider.init(app)

    /**
     * The !! fails the test if no snapshot file can be named for the directory.
     */
    private fun snapshotFile(dir: File) = TerminationsCacheDir.getTerminationSnapshotFile(dir)!!
    private fun oldSnapshotFile(dir: File) = TerminationsCacheDir.getOldTerminationSnapshotFile(dir)!!
    private fun readSnapshot(dir: File) = snapshotFile(dir).readSerializableAsAny() as TerminationSnapshot

    @Test
    fun `factory captor rotates the snapshot file and carries the first foreground time`() {
        // At Robolectric's default SDK level the factory gives the post-R captor.
        val captor = AbstractTerminationSnapshotCaptor.Factory()
        assertTrue(captor is PostAndroidRTerminationSnapshotCaptor)
        val dir = ServiceLocator.terminationsCacheDir.fileDirectory!!
        // The directory does not exist until the first capture creates it.
        assertFalse(dir.exists())

        captor.capture()
        val first = readSnapshot(dir)
        assertEquals(CurrentSession.id, first.sessionId)
        assertTrue(first.isInForeground)
        // The first capture is in the foreground, so its firstForegroundTime is its own timestamp.
        assertEquals(first.timestamp, first.firstForegroundTime)
        // The pause makes the second timestamp strictly later than the first.
        Thread.sleep(5)
        captor.capture()
        val second = readSnapshot(dir)
        assertTrue(second.timestamp > first.timestamp)
        // The second snapshot carries the first foreground time forward instead of taking its own.
        assertEquals(first.firstForegroundTime, second.firstForegroundTime)
        // After the second capture replaces the first, the old snapshot file is gone.
        assertFalse(oldSnapshotFile(dir).exists())
    }

    @Test
    fun `capture without directory or context`() {
        val dir = File(app.filesDir, "trm")
        // With no directory, capture writes nothing and does not throw.
        AbstractTerminationSnapshotCaptor.Factory(savingDirectoryGetter = { null }).capture()
        AbstractTerminationSnapshotCaptor.Factory(savingDirectoryGetter = { dir }).capture()
        assertTrue(snapshotFile(dir).exists())
        // Without a context the current snapshot is turned old and dropped, and none is written.
        AbstractTerminationSnapshotCaptor.Factory(ctxGetter = { null }, savingDirectoryGetter = { dir }).capture()
        assertFalse(snapshotFile(dir).exists() || oldSnapshotFile(dir).exists())
    }

    @Test
    fun `pre-R captor notes detections while it runs`() {
        val sdk = Build.VERSION.SDK_INT
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.Q)
        try {
            val dir = File(app.filesDir, "trm")
            val scheduler = Executors.newSingleThreadScheduledExecutor()
            val captor = AbstractTerminationSnapshotCaptor.Factory(savingDirectoryGetter = { dir }, scheduler = scheduler)
            assertTrue(captor is PreAndroidRTerminationSnapshotCaptor)
            // Detections are recorded only while the captor runs, between start and shutdown.
            captor.start()
            ServiceLocator.detectorsListenersRegistry.onDetection("Crash")
            // The pause gives the scheduler time to act on the detection before shutdown.
            Thread.sleep(50)
            captor.shutdown()
            scheduler.shutdown()
            scheduler.awaitTermination(5, TimeUnit.SECONDS)
            // This detection arrives after shutdown and must not appear in the snapshot.
            ServiceLocator.detectorsListenersRegistry.onDetection("ANR")
            captor.capture()
            assertEquals(listOf("Crash"), readSnapshot(dir).detections)
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }

    @Test
    fun `validator accepts a difference above 0 up to the threshold`() {
        val validator = DefaultTerminationsValidator.Factory(object : TerminationsConfigurationProvider {
            override val threshold = 600L
        })
        // Validity is first minus second in the range 1 to 600: 0 and -1 fail, 600 passes, 601
        // fails.
        assertFalse(validator(1000, 1000))
        assertFalse(validator(1000, 1001))
        assertTrue(validator(1000, 400))
        assertFalse(validator(1000, 399))
    }
}
