package com.instabug.apm.appflow.usecases

import Lb.q_2
import com.instabug.apm.appflow.cache.AppFlowCacheHandler
import com.instabug.apm.appflow.configuration.AppFlowConfigurationProvider
import com.instabug.apm.appflow.model.AppFlowEndReason
import com.instabug.apm.model.EventTimeMetricCapture

/** Notes when the app went to the background on the running flows. */
class AppFlowBackgroundUseCase(private val cacheHandler: AppFlowCacheHandler) : UseCase<Unit, Unit> {
    override fun invoke(input: Unit) =
        cacheHandler.setBackgroundTime(EventTimeMetricCapture().timeStampMicro)
}

/** Ends the flows that stayed in the background longer than the idling threshold. */
class AppFlowForegroundUseCase(
    private val cacheHandler: AppFlowCacheHandler,
    private val configurationProvider: AppFlowConfigurationProvider,
) : UseCase<q_2, Unit> {
    override fun invoke(input: q_2) = cacheHandler.endIdleFlows(
        AppFlowEndReason.IDLE,
        input.timeCapture.timeStampMicro,
        configurationProvider.idlingTimeThresholdMs * 1000L
    )
}

/** Closes the flows that earlier sessions left running. */
class AppFlowNewSessionUseCase(private val cacheHandler: AppFlowCacheHandler) : UseCase<q_2, Unit> {
    override fun invoke(input: q_2) =
        cacheHandler.closeRunningFlows(AppFlowEndReason.CLOSED, input.sessionId)
}

/** Closes the flows that the previous launch left running. */
class AppFlowAppLaunchUseCase(private val cacheHandler: AppFlowCacheHandler) : UseCase<Unit, Unit> {
    override fun invoke(input: Unit) = cacheHandler.closeRunningFlows(AppFlowEndReason.CLOSED, null)
}

/** Drops every stored flow once the feature is off. */
class AppFlowDisableUseCase(private val cacheHandler: AppFlowCacheHandler) : UseCase<Unit, Unit> {
    override fun invoke(input: Unit) = cacheHandler.clear()
}
