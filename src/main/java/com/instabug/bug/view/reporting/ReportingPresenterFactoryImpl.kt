/*
 * Picks the presenter for a reporting screen by the runtime type of its fragment. Each presenter
 * gets the same UserConsentsManager, so all of them share one consent source. A view that is none
 * of the four fragment types gets null, and callers must handle a missing presenter.
 */
package com.instabug.bug.view.reporting

import com.instabug.bug.userConsent.UserConsentsManager
import com.instabug.bug.view.reporting.askquestion.AskQuestionFragment
import com.instabug.bug.view.reporting.askquestion.AskQuestionPresenter
import com.instabug.bug.view.reporting.bugreporting.BugReportingFragment
import com.instabug.bug.view.reporting.bugreporting.BugReportingPresenter
import com.instabug.bug.view.reporting.feedback.FeedbackFragment
import com.instabug.bug.view.reporting.feedback.FeedbackPresenter
import com.instabug.bug.view.reporting.frustratingexperience.FrustratingExperienceFragment
import com.instabug.bug.view.reporting.frustratingexperience.FrustratingExperiencePresenter

class ReportingPresenterFactoryImpl(private val manager: UserConsentsManager) : ReportingPresenterFactory {
    /**
     * Because `is` tests the runtime type, a subclass of one of these fragments gets its parent's
     * presenter.
     */
    override fun create(view: IBaseReportingView.View): BaseReportingPresenter? = when (view) {
        is AskQuestionFragment -> AskQuestionPresenter(view, manager)
        is BugReportingFragment -> BugReportingPresenter(view, manager)
        is FeedbackFragment -> FeedbackPresenter(view, manager)
        is FrustratingExperienceFragment -> FrustratingExperiencePresenter(view, manager)
        else -> null
    }

}
