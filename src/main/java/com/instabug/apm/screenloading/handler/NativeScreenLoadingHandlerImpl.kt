/*
 * Turns activity lifecycle steps into repo calls. Creation starts a loading when the feature is
 * on, and resume records the resumed stage and then ends the loading at the first main-thread
 * message posted after it. Pause caches the result, and a failure in any queued step is reported
 * and logged, not thrown.
 */
package com.instabug.apm.screenloading.handler

import android.app.Activity
import android.os.Handler
import com.instabug.apm.configuration.APMConfigurationProvider
import com.instabug.apm.di.Provider
import com.instabug.apm.logger.internal.Logger
import com.instabug.apm.model.EventTimeMetricCapture
import com.instabug.apm.screenloading.repo.NativeScreenLoadingRepo
import com.instabug.apm.uitrace.activitycallbacks.APMUiTraceActivityCallbacks
import com.instabug.apm.util.reportAndLogError
import java.util.concurrent.Executor

/**
 * Measures a native screen's loading from its activity's creation to the first main-thread
 * message after it resumed (its first frame), and stores it when the activity pauses. The repo
 * is only touched on the executor.
 */
internal class NativeScreenLoadingHandlerImpl(
    private val executor: Executor,
    private val mainThreadHandlerProvider: Provider<Handler>,
    private val configurationProvider: APMConfigurationProvider,
    private val repo: NativeScreenLoadingRepo,
    private val logger: Logger
) : APMUiTraceActivityCallbacks {

    fun onActivityCreated(uiTraceId: Long, timeMetric: EventTimeMetricCapture) = onExecutor {
        // With the feature off the repo gets no start, so a later end has nothing to measure from.
        if (configurationProvider.isAutoUiLoadingMetricsFullyEnabled()) repo.start(uiTraceId, timeMetric)
        else logger.logSDKProtected("Screen loading was not started because feature is disabled")
    }

    fun onActivityResumed(timeMetric: EventTimeMetricCapture) {
        onExecutor { repo.addStage(STAGE_RESUMED, timeMetric) }
        // The end time is taken on the main thread when the posted block runs, before the hop to
        // the executor, so executor queueing does not lengthen the duration.
        mainThreadHandlerProvider().post {
            val firstFrame = EventTimeMetricCapture()
            onExecutor { repo.end(firstFrame) }
        }
    }

    override fun onActivityPaused(activity: Activity, timeMetric: EventTimeMetricCapture) =
        onExecutor { repo.cache() }

    private fun onExecutor(task: () -> Unit) = executor.execute {
        runCatching(task).onFailure { logger.reportAndLogError("error while handling native screen loading", it) }
    }

    companion object {
        const val STAGE_RESUMED = "resumed"
    }
}
