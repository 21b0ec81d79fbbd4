package com.instabug.bug.view.reporting.askquestion

import com.instabug.bug.userConsent.UserConsentsManager
import com.instabug.bug.view.reporting.BaseReportingPresenter
import com.instabug.bug.view.reporting.IBaseReportingView.View

/**
 * Drives the questions screen with its own title and hint.
 */
internal class AskQuestionPresenter(
    view: View,
    userConsentsManager: UserConsentsManager
) : BaseReportingPresenter(view, userConsentsManager) {

    override fun getReportType(): String = "Question"
}
