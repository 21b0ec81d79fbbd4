/*
 * Walks one fatal crash through ReportCreationHelper's steps in order. These are parsing the
 * thrown error into crash details, building the report and metadata states, the pre-report
 * actions, linking the crash to its session after the report, and handling attachments. Each step
 * is checked by its visible effect on the Crash object, the settings singleton, the diagnostics
 * counter, the detector listeners or the session linker.
 */
package com.instabug.crash

import android.net.Uri
import com.instabug.commons.di.CommonsLocator
import com.instabug.commons.diagnostics.di.DiagnosticsLocator
import com.instabug.commons.diagnostics.event.CalibrationDiagnosticEvent
import com.instabug.commons.session.CurrentSession
import com.instabug.commons.session.SessionLinker
import com.instabug.crash.di.CrashesServiceLocator
import com.instabug.crash.diagnostics.CrashIncidentType
import com.instabug.crash.models.Crash
import com.instabug.library.internal.contentprovider.InstabugApplicationProvider
import com.instabug.library.settings.SettingsManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ReportCreationHelperTest {

    @Test
    fun `fatal crash report steps`() {
        val context = RuntimeEnvironment.getApplication()
        InstabugApplicationProvider.init(context)
        val error = IllegalStateException("boom")
        // The parser is built from the current thread and the error. updateCrash writes its
        // details as JSON into crashMessage and marks the crash as unhandled and ready to be sent.
        val parser = ReportCreationHelper.parseCrashDetails(Thread.currentThread(), error)!!
        val crash = ReportCreationHelper.updateCrash(Crash("crash-1"), parser)
        val details = JSONObject(crash.crashMessage!!)
        // The expected stack trace is the error's toString followed by at most 200 frames. Each
        // frame is written as a tab, "at ", the frame and a newline.
        val frames = error.stackTrace.take(200).joinToString("") { "\t at $it\n" }
        assertEquals("$error\n$frames", details.getJSONObject("error").getString("stackTrace"))
        assertTrue(details.has("droppedThreads") && details.has("terminatedThreads"))
        assertEquals(Crash.CrashState.READY_TO_BE_SENT, crash.crashState)
        assertFalse(crash.isHandled)

        SettingsManager.getInstance().userEmail = "user@example.com"
        assertEquals("user@example.com", ReportCreationHelper.prepareReportState(context)!!.userEmail)
        assertEquals("user@example.com", ReportCreationHelper.prepareMetadataState(context)!!.userEmail)

        val detections = mutableListOf<String>()
        // This listener records each detection, so it shows whether the pre-report actions
        // announce a crash.
        CrashesServiceLocator.getCrashDetectorListener().register { detections += it }
        val event = CalibrationDiagnosticEvent(CrashIncidentType(), "captured")
        val before = DiagnosticsLocator.getReporter().getCount(event)
        // The pre-report actions raise the calibration count for captured crash incidents by one,
        // notify the detectors with "Crash", and mark the session as crashed.
        ReportCreationHelper.performPreReportActivities()
        assertEquals(before + 1, DiagnosticsLocator.getReporter().getCount(event))
        assertEquals(listOf("Crash"), detections)
        assertTrue(SettingsManager.getInstance().crashedSession)

        ReportCreationHelper.performPostReportActivities(crash)
        // After the report, crash-1 must be linked to the current session id.
        assertEquals(SessionLinker.Link(CurrentSession.id, 1), CommonsLocator.getSessionLinker().getLink("crash-1"))

        val extra = File(context.cacheDir, "extra.txt").apply { writeText("extra") }
        SettingsManager.getInstance().addExtraAttachmentFile(Uri.fromFile(extra), "extra-copy.txt")
        // The extra attachment registered in settings is added to the crash under its given name
        // and marked as encrypted.
        ReportCreationHelper.handleReportAttachments(crash, context)
        assertEquals(listOf("extra-copy.txt"), crash.attachments.map { it.name })
        assertTrue(crash.attachments.single().isEncrypted)
    }
}
