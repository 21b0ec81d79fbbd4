package com.instabug.library.util

import com.instabug.library.model.Report
import com.instabug.library.model.State

/**
 * Copies what the app added to a [Report] into the report's [State].
 */
object ReportHelper {

    @JvmStatic
    fun update(state: State, report: Report) {
        updateStateMetadataFromReport(state, report)
        updateStateLogsAndAttachmentsFromReport(state, report)
    }
}

/**
 * Tags, user data and user attributes.
 */
fun updateStateMetadataFromReport(state: State, report: Report) {
    state.tags = report.tags
    state.userData = report.userData
    state.userAttributes = report.userAttributes
}

/**
 * Console logs and file attachments.
 */
fun updateStateLogsAndAttachmentsFromReport(state: State, report: Report) {
    state.consoleLogs = report.consoleLogs
    state.fileAttachments = report.fileAttachments
}
