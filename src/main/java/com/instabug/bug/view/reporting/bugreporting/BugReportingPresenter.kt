package com.instabug.bug.view.reporting.bugreporting

import com.instabug.bug.userConsent.UserConsentsManager
import com.instabug.bug.view.reporting.BaseReportingPresenter
import com.instabug.bug.view.reporting.IBaseReportingView.View

/**
 * Drives the bugs screen with its own title and hint.
 */
internal class BugReportingPresenter(
    view: View,
    userConsentsManager: UserConsentsManager
) : BaseReportingPresenter(view, userConsentsManager) {

    override fun getReportType(): String = "Bug"
}
