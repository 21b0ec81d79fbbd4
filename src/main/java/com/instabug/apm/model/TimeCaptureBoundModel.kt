package com.instabug.apm.model

/**
 * A value with the time it was captured (by default, when it is wrapped).
 */
class TimeCaptureBoundModel<T>(
    val model: T,
    val timeCapture: EventTimeMetricCapture = EventTimeMetricCapture(),
)
