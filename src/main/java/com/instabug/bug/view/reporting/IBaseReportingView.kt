/*
 * Declares the two sides of a report screen: the Fragment-based view supplies default title and
 * hint text, and the presenter decides what the screen shows.
 */
package com.instabug.bug.view.reporting

import androidx.fragment.app.Fragment

import com.instabug.bug.userConsent.UserConsent
import com.instabug.library.core.ui.BaseContract

/**
 * The contract between a report screen and its presenter.
 */
interface IBaseReportingView {

    interface View : BaseContract.View<Fragment> {
        fun provideDefaultTitle(): String
        fun provideDefaultHintMessage(): String
    }

    interface Presenter : BaseContract.Presenter {
        fun hasExtendedReport(): Boolean
        /**
         * Each presenter returns a fixed label, such as "Bug", "Question" or "Feedback".
         */
        fun getReportType(): String
        fun getTitle(): String
        fun getMessageHint(): String
        fun getConsents(): List<UserConsent>
    }
}
