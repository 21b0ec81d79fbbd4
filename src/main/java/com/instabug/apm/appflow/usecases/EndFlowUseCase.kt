/*
 * Ends a named flow for APM.endFlow() when APM and the flows feature are on. It trims the name,
 * looks up the newest running flow of that name and stores the time elapsed since that flow's
 * start.
 */
package com.instabug.apm.appflow.usecases

import com.instabug.apm.appflow.cache.AppFlowCacheHandler
import com.instabug.apm.appflow.configuration.AppFlowConfigurationProvider
import com.instabug.apm.appflow.log.logFlowNotEndedNoMatchingActiveFlow
import com.instabug.apm.appflow.model.AppFlowEndReason
import com.instabug.apm.configuration.APMConfigurationProvider
import com.instabug.apm.logger.internal.Logger
import com.instabug.apm.model.TimeCaptureBoundModel

/**
 * Ends the running flow of that name (cut like a started one) with its duration.
 */
class EndFlowUseCase(
    private val cacheHandler: AppFlowCacheHandler,
    private val apmConfigurationProvider: APMConfigurationProvider,
    private val configurationProvider: AppFlowConfigurationProvider,
    private val logger: Logger,
) : UseCase<TimeCaptureBoundModel<String>, Unit> {

    override fun invoke(input: TimeCaptureBoundModel<String>) {
        if (!logger.canRecordFlows(apmConfigurationProvider, configurationProvider, "APM.endFlow()")) return
        // The cast admits a null model, which becomes an empty name.
        val name = (input.model as String?)?.take(FLOW_NAME_MAX_LENGTH).orEmpty()
        // An empty name, or no running flow with that name, is logged and returns without touching
        // the cache.
        val (id, startTimeMicro) = name.takeIf { it.isNotEmpty() }?.let(cacheHandler::getRunningFlow)
            ?: return logger.logFlowNotEndedNoMatchingActiveFlow(name)
        // Example: a flow started at 2,000,000 µs and ended at 5,500,000 µs gets a duration of
        // 3,500,000 µs.
        cacheHandler.endFlow(id, AppFlowEndReason.ENDED, input.timeCapture.timeStampMicro - startTimeMicro)
    }
}
