/*
 * Provides session readiness managers as an array holding only the app flow manager, built on
 * first invoke and reused after that.
 */
package com.instabug.apm.di

import com.instabug.apm.appflow.di.AppFlowServiceLocator
import com.instabug.apm.v3_session_data_readiness.APMSessionReadinessManager

internal class APMSessionReadinessManagersProvider : Provider<Array<APMSessionReadinessManager>> {

    private val sessionReadinessManagers: Array<APMSessionReadinessManager> by lazy {
        arrayOf(
            AppFlowServiceLocator.sessionReadinessManager
        )
    }

    /**
     * Returns the same array instance on every call.
     */
    override fun invoke(): Array<APMSessionReadinessManager> {
        return sessionReadinessManagers
    }
}
