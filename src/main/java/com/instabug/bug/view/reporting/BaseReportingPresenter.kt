package com.instabug.bug.view.reporting

import com.instabug.bug.extendedbugreport.ExtendedBugReport
import com.instabug.bug.settings.BugSettings
import com.instabug.bug.userConsent.UserConsent
import com.instabug.bug.userConsent.UserConsentsManager
import java.lang.ref.WeakReference

/**
 * Drives a report screen, which it holds weakly. By default the title and hint are the view's
 * own, and the report is extended when extra fields are set or the extended state is not DISABLED.
 */
abstract class BaseReportingPresenter(
    view: IBaseReportingView.View,
    private val userConsentsManager: UserConsentsManager,
) : IBaseReportingView.Presenter {

    protected var view: WeakReference<IBaseReportingView.View>? = WeakReference(view)

    override fun hasExtendedReport(): Boolean =
        BugSettings.getInstance().extraReportFields.isNotEmpty() ||
            BugSettings.getInstance().extendedBugReportState != ExtendedBugReport.State.DISABLED

    override fun getTitle(): String = view?.get()?.provideDefaultTitle() ?: ""

    override fun getMessageHint(): String = view?.get()?.provideDefaultHintMessage() ?: ""

    override fun getConsents(): List<UserConsent> = userConsentsManager.getConsents()
}
