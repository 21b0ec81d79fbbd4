package com.instabug.crash

import android.content.Context
import com.instabug.commons.di.CommonsLocator
import com.instabug.commons.diagnostics.di.DiagnosticsLocator
import com.instabug.commons.diagnostics.event.CalibrationDiagnosticEvent
import com.instabug.commons.logging.logVerbose
import com.instabug.commons.threading.CrashDetailsParser
import com.instabug.crash.di.CrashesServiceLocator
import com.instabug.crash.diagnostics.CrashIncidentType
import com.instabug.crash.models.Crash
import com.instabug.crash.screenrecording.ExternalAutoScreenRecordHelper
import com.instabug.crash.utils.CrashEmailSetter
import com.instabug.library.core.InstabugCore
import com.instabug.library.core.eventbus.AutoScreenRecordingEventBus
import com.instabug.library.diagnostics.IBGDiagnostics
import com.instabug.library.internal.storage.AttachmentsUtility
import com.instabug.library.internal.video.ScreenRecordingServiceAction
import com.instabug.library.model.Report
import com.instabug.library.model.State
import com.instabug.library.model.StateBuilder
import com.instabug.library.settings.SettingsManager
import com.instabug.library.util.ReportHelper
import com.instabug.library.util.updateStateLogsAndAttachmentsFromReport
import com.instabug.library.util.updateStateMetadataFromReport

/**
 * Helper class for fatal crash report creation.
 *
 * This class provides utility methods for handling the creation of
 * fatal crash reports, including parsing crash details, preparing report
 * metadata, updating crash information, handling attachments, and performing
 * necessary cleanup tasks.
 */
internal object ReportCreationHelper {

    /**
     * Deletes any auto screen recording associated with the current session.
     *
     * This ensures that no residual screen recording data is stored when a fatal crash occurs.
     */
    private fun deleteAutoScreenRecording() {
        // Posting STOP_DELETE on the event bus asks the recording service to stop and discard the
        // current auto recording, so no recording from the crashed session is kept.
        AutoScreenRecordingEventBus.getInstance().post(ScreenRecordingServiceAction.CustomeActions.STOP_DELETE)
    }

    /**
     * Retrieves a generic report with default information.
     *
     * This is a utility method for creating a basic report with the current user input state.
     *
     * @return The retrieved report.
     */
    @JvmStatic
    fun getReport(): Report = runCatching {
        // The registered listener gets the new Report so it can add user data before the crash
        // state is filled from it.
        Report().also {
            SettingsManager.getInstance().onReportCreatedListener?.onReportCreated(it)
        }
    }.getOrElse {
        Report()
    }

    /**
     * Handles the attachments of a fatal crash report.
     *
     * This method appends the extra attachment files to the crash object,
     * then encrypts the crash attachments.
     *
     * @param crash The crash object to be configured.
     * @param context The application context.
     */
    @JvmStatic
    fun handleReportAttachments(crash: Crash, context: Context) {
        // Like every public step here, failures are reported as non-fatal and swallowed, so one
        // broken step never aborts capturing the fatal crash.
        runCatching {
            // Append files the user may have attached to the report.
            InstabugCore.getExtraAttachmentFiles()?.forEach {
                // Entries whose copy yields no URI are skipped silently.
                AttachmentsUtility.getNewFileAttachmentUri(context, it.key, it.value)?.let { newUri ->
                    crash.addAttachment(newUri)
                }
            }

            // encrypt attachments
            AttachmentsUtility.encryptAttachments(crash.attachments)
        }.onFailure {
            reportNonFatal(it, "Error while handling fatal crash report attachments")
        }
    }

    /**
     * Updates the state metadata of a fatal crash report with user inputs.
     *
     * This method assumes that user inputs have been provided to the SDK and are included
     * in the crash report parameter. It updates the state metadata fields with respect to the user inputs.
     *
     * @param state The state metadata object to be updated.
     * @param report The report object containing user inputs.
     */
    @JvmStatic
    fun modifyReportMetadataStateWithUserInputs(state: State?, report: Report) {
        runCatching {
            // A null state makes this a no-op, with nothing reported.
            state?.also {
                updateStateMetadataFromReport(it, report)
            }
        }.onFailure {
            reportNonFatal(it, "Error while modifying fatal crash report metadata state with user input")
        }
    }

    /**
     * Updates the state logs and attachments of a fatal crash report with user inputs and app logs.
     *
     * This method assumes that user inputs and app logs collected have been provided to the SDK and are included
     * in the crash report parameter. It updates the state logs and attachments fields with respect to the user inputs.
     *
     * @param state The state object to be updated.
     * @param report The report object containing user inputs and app logs.
     */
    @JvmStatic
    fun modifyReportStateLogsAndAttachmentsWithUserInputs(state: State?, report: Report) {
        runCatching {
            state?.also {
                updateStateLogsAndAttachmentsFromReport(it, report)
            }
        }.onFailure {
            reportNonFatal(it, "Error while modifying fatal crash report state logs and attachments with user input")
        }
    }

    /**
     * Updates the state of a fatal crash report with user inputs.
     *
     * This method assumes that user inputs have been provided to the SDK and are included
     * in the crash report parameter. It updates the state fields with respect to the user inputs
     * and app logs collected.
     *
     * @param state The state object to be updated.
     */
    @JvmStatic
    fun modifyReportStateWithUserInput(state: State?) {
        runCatching {
            state?.also {
                // getReport() runs the onReportCreated listener again, so it is called once for
                // every call here.
                ReportHelper.update(it, getReport())
            }
        }.onFailure {
            reportNonFatal(it, "Error while modifying fatal crash report state with user input")
        }
    }

    /**
     * Parses the details of a crashing thread and error.
     *
     * This method parses the details of the throwable and crashing thread using predefined
     * parsing strategies.
     *
     * @param thread The thread that caused the crash.
     * @param throwable The throwable representing the crash error.
     * @return The parsed crash details or null if an error occurs.
     */
    @JvmStatic
    fun parseCrashDetails(thread: Thread, throwable: Throwable): CrashDetailsParser? {
        return runCatching {
            // The crashing thread is passed both to the thread strategy and as the third argument.
            CrashDetailsParser(
                CrashDetailsParser.ThreadParsingStrategy.Crashing(thread),
                CrashDetailsParser.ErrorParsingStrategy.Crashing(throwable),
                thread
            )
        }.onFailure {
            reportNonFatal(it, "Error while parsing fatal crash details")
        }.getOrNull()
    }

    /**
     * Performs post-report activities.
     *
     * This method links the crash object to the current session using the session linker.
     *
     * @param crash The crash object to be processed.
     */
    @JvmStatic
    fun performPostReportActivities(crash: Crash) {
        runCatching {
            CommonsLocator.getSessionLinker().link(crash, 1)
        }.onFailure {
            reportNonFatal(it, "Error while performing post fatal crash report activities")
        }
    }

    /**
     * Performs pre-report activities.
     *
     * This method reports calibration incident diagnostic event, notifies crash detection listener,
     * sets current session type as crashed, and deletes the auto screen recording if feasible.
     */
    @JvmStatic
    fun performPreReportActivities() {
        runCatching {
            // All steps share one runCatching, so if an earlier step throws, the later ones are
            // skipped; crashedSession and the recording deletion then do not happen.
            val crashEvent = CalibrationDiagnosticEvent(
                CrashIncidentType(),
                "captured"
            )

            DiagnosticsLocator.getReporter().report(crashEvent)
            CrashesServiceLocator.getCrashDetectorListener().onDetection("Crash")

            SettingsManager.getInstance().crashedSession = true

            // The recording is deleted only when both the external helper and the auto screen
            // recording setting are enabled.
            if (
                ExternalAutoScreenRecordHelper.getInstance().isEnabled &&
                SettingsManager.getInstance().isAutoScreenRecordingEnabled
            ) {
                deleteAutoScreenRecording()
            }
        }.onFailure {
            reportNonFatal(it, "Error while performing pre fatal crash report activities")
        }
    }

    /**
     * Prepares a metadata state instance with necessary information.
     *
     * This method prepares a metadata instance of `State` with respect to the provided context.
     * It ensures that the `sessionId` and `email` fields are properly updated.
     * The rest of the fields are initialized by default.
     *
     * @param context The application context.
     * @return the prepared state instance or null if an error occurs.
     */
    @JvmStatic
    fun prepareMetadataState(context: Context): State? {
        return runCatching {
            // State logs are left out here; rebuildStateWithStateLogs can add them to this state
            // later.
            StateBuilder(context)
                .withStateLogs(false)
                .build()
                .apply { updateSessionIdFromLatestSession() }
                .let { state ->
                    CrashEmailSetter.updateStateEmailIfNeeded(state)
                }
        }.onFailure {
            reportNonFatal(it, "Error while preparing fatal crash report metadata state")
        }.getOrNull()
    }

    /**
     * Prepares a state instance with necessary information.
     *
     * This method prepares a metadata instance of `State` with respect to the provided context.
     * It ensures that the `sessionId` and `email` fields are properly updated.
     *
     * @param context The application context.
     * @return the prepared state instance or null if an error occurs.
     */
    @JvmStatic
    fun prepareReportState(context: Context): State? {
        return runCatching {
            // Unlike prepareMetadataState, this uses State.getState, not StateBuilder.
            State.getState(context)
                .apply { updateSessionIdFromLatestSession() }
                .let { state ->
                    CrashEmailSetter.updateStateEmailIfNeeded(state)
                }
        }.onFailure {
            reportNonFatal(it, "Error while preparing fatal crash report state")
        }.getOrNull()
    }

    /**
     * Rebuilds the state with state logs.
     *
     * This method rebuilds the `stateLogs` of the provided state object with respect to the
     * provided `context`.
     *
     * @param state The state instance.
     * @param context The application context.
     * @return Unit if the state was rebuilt, or null if the state is null or an error occurs.
     */
    @JvmStatic
    fun rebuildStateWithStateLogs(state: State?, context: Context): Unit? {
        // Null is returned both for a null state and for a failure, so callers cannot tell the two
        // apart.
        return runCatching {
            state?.let {
                StateBuilder(context)
                    .withStateLogs(true)
                    .rebuildStateLogs(state)
            }
        }.onFailure {
            reportNonFatal(it, "Error while rebuilding fatal crash report state with state logs")
        }.getOrNull()
    }

    /**
     * Reports a non-fatal error.
     *
     * This method reports a non-fatal error with the specified throwable and message.
     *
     * @param throwable The throwable representing the error.
     * @param message The message describing the error.
     */
    private fun reportNonFatal(throwable: Throwable, message: String) {
        // A throwable without a message yields text ending in ": null".
        IBGDiagnostics.reportNonFatal(
            throwable,
            "$message: ${throwable.message}"
        )
    }

    /**
     * Updates the fatal Crash object with crash and threads details.
     *
     * @param crash The crash object to be updated.
     * @param parser The crash details parser containing parsed information.
     */
    @JvmStatic
    fun updateCrash(crash: Crash, parser: CrashDetailsParser): Crash {
        // This step has no runCatching, so a failing parser accessor reaches the caller; threads
        // details may be stored as null.
        val updatedCrash: Crash = crash
            .setCrashMessage(parser.crashDetails.toString())
            .setThreadsDetails(parser.threadsDetails?.toString())
            .setCrashState(Crash.CrashState.READY_TO_BE_SENT)
            .setHandled(false)
        "Updating crash before persisting to disk".logVerbose()
        return updatedCrash
    }
}
