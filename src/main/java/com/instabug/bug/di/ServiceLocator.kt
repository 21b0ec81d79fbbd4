package com.instabug.bug.di

import com.instabug.bug.configurations.BugReportingConfigurationsProviderImpl
import com.instabug.bug.userConsent.UserConsentsManager
import com.instabug.bug.view.reporting.IBaseReportingView
import com.instabug.bug.view.reporting.ReportingPresenterFactory
import com.instabug.bug.view.reporting.ReportingPresenterFactoryImpl

/**
 * Hands out the bug module's shared parts.
 */
object ServiceLocator {

    @JvmStatic
    val userConsentsManager: UserConsentsManager by lazy {
        UserConsentsManager(BugReportingConfigurationsProviderImpl)
    }

    private val reportingPresenterFactory: ReportingPresenterFactory by lazy {
        ReportingPresenterFactoryImpl(userConsentsManager)
    }

    /**
     * The presenter of a report screen; only the module's report screens have one.
     */
    @JvmStatic
    fun getReportingPresenter(view: IBaseReportingView.View): IBaseReportingView.Presenter =
        requireNotNull(reportingPresenterFactory.create(view)) { "No reporting presenter for $view" }
}
