/*
 * Holds at most one screen-loading measurement at a time and writes it to the cache keyed by a UI
 * trace id. reportScreenLoading first flushes any pending measurement and then starts a new one.
 * endScreenLoading adjusts the pending one only when its trace id matches. Activity pauses,
 * cacheCurrentTrace and cacheSynchronous flush it through cacheUiLoadingModel. Every public method
 * except cacheSynchronous runs its work as a task on the executor, and all of them share the two
 * mutable fields below.
 */
package com.instabug.apm.screenloading.handler

import android.app.Activity
import com.instabug.apm.cache.handler.uitrace.UiLoadingMetricCacheHandler
import com.instabug.apm.cache.model.UiLoadingModel
import com.instabug.apm.configuration.APMConfigurationProvider
import com.instabug.apm.logger.internal.Logger
import com.instabug.apm.model.EventTimeMetricCapture
import com.instabug.apm.uitrace.activitycallbacks.APMUiTraceActivityCallbacks
import com.instabug.apm.util.reportAndLogError
import java.util.concurrent.Executor

internal class CPScreenLoadingHandlerImpl(
    private val configurationProvider: APMConfigurationProvider,
    private val cacheHandler: UiLoadingMetricCacheHandler,
    private val executor: Executor,
    private val logger: Logger
) : APMUiTraceActivityCallbacks {

    /**
     * Set together with currentUiTraceId in createUiLoadingModel and cleared together with it in
     * cacheUiLoadingModel.
     */
    private var currentScreenLoadingModel: UiLoadingModel? = null
    private var currentUiTraceId: Long? = null

    /**
     * When the feature is enabled, pausing an activity flushes the pending measurement. A failure
     * is reported and logged instead of being thrown to the caller.
     */
    override fun onActivityPaused(activity: Activity, timeMetric: EventTimeMetricCapture) {
        executor.execute {
            runCatching {
                if (configurationProvider.isAutoUiLoadingMetricsFullyEnabled()) cacheUiLoadingModel()
                else logger.logSDKProtected("CPScreenLoadingHandler.onActivityPaused was not called because feature is disabled")
            }.onFailure {
                logger.reportAndLogError("error while reporting ScreenLoading", it)
            }
        }
    }

    /**
     * Starts a new measurement, but only when the feature is enabled at the moment the task runs
     * rather than when it is posted.
     */
    fun reportScreenLoading(startTimeStampMicro: Long, durationMicro: Long, uiTraceId: Long) {
        executor.execute {
            runCatching {
                if (configurationProvider.isAutoUiLoadingMetricsFullyEnabled())
                    handleScreenLoading(startTimeStampMicro, durationMicro, uiTraceId)
                else logger.logSDKProtected("CPScreenLoadingHandler.reportScreenLoading was not called because feature is disabled")
            }.onFailure {
                logger.reportAndLogError("error while reporting ScreenLoading", it)
            }
        }
    }

    fun cacheCurrentTrace() {
        executor.execute {
            runCatching {
                if (configurationProvider.isAutoUiLoadingMetricsFullyEnabled()) cacheUiLoadingModel()
                else logger.logSDKProtected("CPScreenLoadingHandler.cacheCurrentTrace was not called because feature is disabled")
            }.onFailure {
                logger.reportAndLogError("Failed to cache current screenLoading trace", it)
            }
        }
    }

    /**
     * Reads and clears the shared fields on the calling thread, not through the executor, and
     * skips the feature-flag check.
     */
    fun cacheSynchronous() {
        cacheUiLoadingModel()
    }

    /**
     * Runs on the executor after the tasks posted before it, and has no feature-flag check.
     */
    fun endScreenLoading(timeStampMicro: Long, uiTraceId: Long) {
        executor.execute {
            runCatching {
                if (currentScreenLoadingModel != null) {
                    // The id must match the measurement that is currently pending, so an end
                    // reported for an earlier trace is ignored.
                    if (currentUiTraceId != null && uiTraceId == currentUiTraceId) {
                        // A non-positive end timestamp is treated as early: the duration stays
                        // unchanged and only a zero-length stage is recorded.
                        if (timeStampMicro <= 0L) {
                            handleEarlyScreenLoading(currentScreenLoadingModel!!)
                        } else {
                            handleEndScreenLoading(currentScreenLoadingModel!!, timeStampMicro)
                        }
                    } else logger.logSDKProtected("endScreenLoading not reported because of invalid uiTraceId")
                }
            }.onFailure {
                logger.reportAndLogError("error while reporting endScreenLoading", it)
            }
        }
    }

    private fun handleEarlyScreenLoading(screenLoadingModel: UiLoadingModel) {
        screenLoadingModel.stages = mapOf(ESL_MUS_STAGE to 0L)
    }

    // Extends the model's duration up to the reported end and records the extra span as a stage
    private fun handleEndScreenLoading(
        screenLoadingModel: UiLoadingModel,
        endTimeStampMicro: Long
    ) {
        // For example, start 1000 and duration 500 give an old end of 1500. A reported end of 2000
        // makes the duration 1000 and records the stages st=1500 and mus=500.
        val endTimeStampMicroEsl = screenLoadingModel.startTimeStampMicro + screenLoadingModel.durationInMicro
        screenLoadingModel.durationInMicro = endTimeStampMicro - screenLoadingModel.startTimeStampMicro
        screenLoadingModel.stages = mapOf(
            ESL_ST_STAGE to endTimeStampMicroEsl,
            ESL_MUS_STAGE to endTimeStampMicro - endTimeStampMicroEsl
        )
    }

    private fun handleScreenLoading(
        startTimeStampMicro: Long,
        durationMicro: Long,
        uiTraceId: Long
    ) {
        // Flushing first keeps the previous measurement from being overwritten without being
        // cached.
        cacheUiLoadingModel()
        createUiLoadingModel(
            startTimeStampMicro,
            durationMicro,
            uiTraceId
        )
    }

    private fun createUiLoadingModel(
        startTimeStampMicro: Long,
        durationMicro: Long,
        uiTraceId: Long
    ) {
        currentScreenLoadingModel = UiLoadingModel().apply {
            this.startTimeStampMicro = startTimeStampMicro
            this.durationInMicro = durationMicro
        }
        currentUiTraceId = uiTraceId
    }

    private fun cacheUiLoadingModel() {
        // Both fields are cleared even when nothing is inserted, so a model that has no trace id
        // is dropped.
        if (currentScreenLoadingModel != null && currentUiTraceId != null) {
            cacheHandler.insert(currentScreenLoadingModel!!, currentUiTraceId!!)
        }
        currentUiTraceId = null
        currentScreenLoadingModel = null
    }

    companion object {
        /**
         * Keys used in the model's stages map.
         */
        private const val ESL_ST_STAGE = "esl_mus_st"
        private const val ESL_MUS_STAGE = "esl_mus"
    }
}
