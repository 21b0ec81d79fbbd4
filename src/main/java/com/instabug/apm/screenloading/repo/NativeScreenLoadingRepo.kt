package com.instabug.apm.screenloading.repo

import com.instabug.apm.model.EventTimeMetricCapture

/**
 * Holds the loading of the current native screen until it is cached.
 */
interface NativeScreenLoadingRepo {
    fun start(uiTraceId: Long, timeCapture: EventTimeMetricCapture)
    fun addStage(name: String, timeCapture: EventTimeMetricCapture)
    fun end(timeCapture: EventTimeMetricCapture)
    fun cache()
}
