package com.instabug.bug.view.reporting.feedback

import com.instabug.bug.userConsent.UserConsentsManager
import com.instabug.bug.view.reporting.BaseReportingPresenter
import com.instabug.bug.view.reporting.IBaseReportingView.View

/**
 * Drives the feedback screen with its own title and hint.
 */
internal class FeedbackPresenter(
    view: View,
    userConsentsManager: UserConsentsManager
) : BaseReportingPresenter(view, userConsentsManager) {

    override fun getReportType(): String = "Feedback"
}
