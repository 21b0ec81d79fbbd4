package com.instabug.apm.appflow.usecases

import Lb.SessionEvent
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
) : UseCase<SessionEvent, Unit> {
    override fun invoke(input: SessionEvent) = cacheHandler.endIdleFlows(
        AppFlowEndReason.IDLE,
        input.timeCapture.timeStampMicro,
        configurationProvider.idlingTimeThresholdMs * 1000L
    )
}

/** Closes the flows that earlier sessions left running. */
class AppFlowNewSessionUseCase(private val cacheHandler: AppFlowCacheHandler) : UseCase<SessionEvent, Unit> {
    override fun invoke(input: SessionEvent) =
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
