/*
 * Supplies the question screen's specifics to BaseReportingFragment: its presenter, the content
 * descriptions of the close and send buttons, and the localized default header and hint.
 */
package com.instabug.bug.view.reporting.askquestion

import com.instabug.bug.R
import com.instabug.bug.di.ServiceLocator
import com.instabug.bug.view.reporting.BaseReportingFragment
import com.instabug.bug.view.reporting.IBaseReportingView.Presenter

/**
 * The report screen for questions.
 */
internal class AskQuestionFragment : BaseReportingFragment<Presenter>() {

    /**
     * ServiceLocator picks the presenter for this view, whose getTitle and getMessageHint fall
     * back to the two providers below.
     */
    override fun createPresenter(): Presenter = ServiceLocator.getReportingPresenter(this)

    override fun getCloseButtonContentDescription(): Int = R.string.ibg_report_close_content_description

    override fun getSendButtonContentDescriptionTitle(): Int = R.string.ibg_report_send_content_description

    override fun provideDefaultHintMessage(): String = getLocalizedString(R.string.ibg_ask_question_hint)

    override fun provideDefaultTitle(): String = getLocalizedString(R.string.ibg_ask_question_header)
}
