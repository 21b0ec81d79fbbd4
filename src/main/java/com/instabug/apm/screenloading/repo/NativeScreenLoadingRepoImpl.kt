package com.instabug.apm.screenloading.repo

import com.instabug.apm.cache.handler.uitrace.UiLoadingMetricCacheHandler
import com.instabug.apm.cache.model.UiLoadingModel
import com.instabug.apm.model.EventTimeMetricCapture

/**
 * Durations and stages are measured on the monotonic clock from the start capture.
 */
internal class NativeScreenLoadingRepoImpl(
    private val cacheHandler: UiLoadingMetricCacheHandler
) : NativeScreenLoadingRepo {

    private var uiTraceId: Long? = null
    private var startCapture: EventTimeMetricCapture? = null
    private var model: UiLoadingModel? = null

    override fun start(uiTraceId: Long, timeCapture: EventTimeMetricCapture) {
        this.uiTraceId = uiTraceId
        startCapture = timeCapture
        model = UiLoadingModel().apply { startTimeStampMicro = timeCapture.timeStampMicro }
    }

    // A stage's value is how long after the start it was reached.
    override fun addStage(name: String, timeCapture: EventTimeMetricCapture) {
        val start = startCapture ?: return
        model?.let { it.stages = it.stages + (name to timeCapture.microTime - start.microTime) }
    }

    // Only the first end sets the duration.
    override fun end(timeCapture: EventTimeMetricCapture) {
        val start = startCapture ?: return
        model?.takeIf { it.durationInMicro == 0L }?.durationInMicro = timeCapture.microTime - start.microTime
    }

    // A loading that never ended is dropped, not stored.
    override fun cache() {
        val current = model
        val traceId = uiTraceId
        if (current != null && traceId != null && current.durationInMicro > 0L) {
            cacheHandler.insert(current, traceId)
        }
        model = null
        uiTraceId = null
        startCapture = null
    }
}
