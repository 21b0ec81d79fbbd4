/*
 * Collects the compose spans and app flow session model fillers into a two-element array, in that
 * order, created on first invoke and returned unchanged afterwards.
 */
package com.instabug.apm.di

import com.instabug.apm.appflow.di.AppFlowServiceLocator
import com.instabug.apm.compose.compose_spans.ComposeSpansServiceLocator
import com.instabug.apm.networking.mapping.sessions.SessionModelFiller

internal class SessionModelFillersProvider : Provider<Array<SessionModelFiller>> {

    private val sessionModelFillers: Array<SessionModelFiller> by lazy {
        arrayOf(
            ComposeSpansServiceLocator.composeSpansSessionModelFiller,
            AppFlowServiceLocator.sessionModelFiller
        )
    }

    /**
     * Every call returns the same array.
     */
    override fun invoke(): Array<SessionModelFiller> {
        return sessionModelFillers
    }
}
