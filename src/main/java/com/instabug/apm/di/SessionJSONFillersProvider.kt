/*
 * Collects the UI traces, compose spans, and app flow with execution traces JSON fillers into one
 * array, built lazily and shared across invokes.
 */
package com.instabug.apm.di

import com.instabug.apm.appflow.di.AppFlowServiceLocator
import com.instabug.apm.compose.compose_spans.ComposeSpansServiceLocator
import com.instabug.apm.networking.mapping.sessions.SessionFeatureJsonFiller

internal class SessionJSONFillersProvider : Provider<Array<SessionFeatureJsonFiller>> {
    private val sessionFeatureJSONFillers: Array<SessionFeatureJsonFiller> by lazy {
        // The locators are reached only on first invoke, not when the provider is constructed.
        arrayOf(
            ServiceLocator.getUiTracesSessionFeatureJsonFiller(),
            ComposeSpansServiceLocator.sessionFeatureJsonFiller,
            AppFlowServiceLocator.appFlowAndExecutionTracesSessionJsonFiller
        )
    }

    override fun invoke(): Array<SessionFeatureJsonFiller> {
        return sessionFeatureJSONFillers
    }
}
