/*
 * Starts a named flow for the current session, timestamped from the input's capture. The name is
 * validated and truncated, any running flow with that name is ended as abandoned, the new flow is
 * inserted, and the store is trimmed, in that order.
 */
package com.instabug.apm.appflow.usecases

import com.instabug.apm.appflow.cache.AppFlowCacheHandler
import com.instabug.apm.appflow.configuration.AppFlowConfigurationProvider
import com.instabug.apm.appflow.log.logDroppedFlows
import com.instabug.apm.appflow.log.logFlowNameIsNullOrEmpty
import com.instabug.apm.appflow.log.logFlowNameTruncated
import com.instabug.apm.appflow.log.logForceAbandonedFlow
import com.instabug.apm.appflow.model.AppFlowEndReason
import com.instabug.apm.configuration.APMConfigurationProvider
import com.instabug.apm.handler.session.SessionObserverHandler
import com.instabug.apm.logger.internal.Logger
import com.instabug.apm.model.TimeCaptureBoundModel

/**
 * Starts a flow in the current session; a running flow of the same name is abandoned first, and
 * the oldest flows above the store limit are dropped.
 */
class StartFlowUseCase(
    private val cacheHandler: AppFlowCacheHandler,
    private val apmConfigurationProvider: APMConfigurationProvider,
    private val configurationProvider: AppFlowConfigurationProvider,
    private val logger: Logger,
) : UseCase<TimeCaptureBoundModel<String>, Unit> {

    override fun invoke(input: TimeCaptureBoundModel<String>) {
        if (!logger.canRecordFlows(apmConfigurationProvider, configurationProvider, "APM.startFlow()")) return
        val rawName: String? = input.model
        if (rawName.isNullOrEmpty()) return logger.logFlowNameIsNullOrEmpty()
        val name = rawName.take(FLOW_NAME_MAX_LENGTH)
        // An overlong name is kept, only shortened and logged: a name one character over
        // FLOW_NAME_MAX_LENGTH loses its last character.
        if (name.length < rawName.length) logger.logFlowNameTruncated(name)
        cacheHandler.getRunningFlow(name)?.let { (id, _) ->
            logger.logForceAbandonedFlow(name)
            cacheHandler.endFlow(id, AppFlowEndReason.ABANDONED, null)
        }
        // The session id is null when no session is current; the flow is inserted anyway.
        cacheHandler.insert(
            name,
            SessionObserverHandler.currentSession?.sessionId,
            input.timeCapture.timeStampMicro
        )
        // Trimming after the insert makes the new flow count toward storeLimit; the number of
        // dropped flows is logged only when positive.
        val dropped = cacheHandler.trimToLimit(configurationProvider.storeLimit)
        if (dropped > 0) logger.logDroppedFlows(dropped)
    }
}
