/*
 * Presenter for frustrating-experience reports that extends the shared reporting presenter. It
 * adds a fixed report type label, a rule for when the extended report applies, and title and hint
 * text. The title and hint are placeholder lookups keyed for this report type. Their defaults come
 * from the attached view, or are an empty string when no view of this type is held.
 */
package com.instabug.bug.view.reporting.frustratingexperience

import com.instabug.bug.extendedbugreport.ExtendedBugReport
import com.instabug.bug.settings.BugSettings
import com.instabug.bug.userConsent.UserConsentsManager
import com.instabug.bug.view.reporting.BaseReportingPresenter
import com.instabug.bug.view.reporting.IBaseReportingView.View
import com.instabug.library.InstabugCustomTextPlaceHolder
import com.instabug.library.util.PlaceHolderUtils

/**
 * @param view is an instance of frustrating experience View
 * @param userConsentsManager The user consent manager used to check the user consent before attaching the report.
 */
internal class FrustratingExperiencePresenter(
    view: View,
    userConsentsManager: UserConsentsManager
) : BaseReportingPresenter(view, userConsentsManager) {

    override fun hasExtendedReport(): Boolean {
        // True when any extra report fields are configured or the extended bug report state is
        // anything but DISABLED, so false requires both to be off; identity comparison works here
        // because enum constants are singletons.
        return BugSettings.getInstance().extraReportFields.isNotEmpty() ||
            BugSettings.getInstance().extendedBugReportState !== ExtendedBugReport.State.DISABLED
    }

    override fun getReportType(): String {
        return REPORT_TYPE
    }

    override fun getTitle(): String {
        // If the held view reference is cleared or is not this View type, the default becomes ""
        // and the placeholder lookup receives that empty default.
        val defaultTitle = (view?.get() as? View)?.provideDefaultTitle() ?: ""
        return PlaceHolderUtils.getPlaceHolder(
            InstabugCustomTextPlaceHolder.Key.FRUSTRATING_EXPERIENCE_TITLE,
            defaultTitle
        )
    }

    override fun getMessageHint(): String {
        val defaultMessage = (view?.get() as? View)?.provideDefaultHintMessage() ?: ""
        return PlaceHolderUtils.getPlaceHolder(
            InstabugCustomTextPlaceHolder.Key.COMMENT_FIELD_HINT_FOR_FRUSTRATING_EXPERIENCE,
            defaultMessage
        )
    }

    companion object {
        /**
         * Label returned by getReportType for every report made through this presenter.
         */
        private const val REPORT_TYPE = "Frustrating experience"
    }
}
