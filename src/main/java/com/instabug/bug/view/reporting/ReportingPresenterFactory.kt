package com.instabug.bug.view.reporting

/**
 * Makes the presenter of a report screen.
 */
interface ReportingPresenterFactory {
    fun create(view: IBaseReportingView.View): BaseReportingPresenter?
}
