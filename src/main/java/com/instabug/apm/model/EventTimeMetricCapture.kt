package com.instabug.apm.model

/**
 * The moment an event happened: wall-clock time for reporting and a monotonic time for
 * durations, both captured on creation.
 */
class EventTimeMetricCapture(
    val timeStampMillis: Long = System.currentTimeMillis(),
    val nanoTime: Long = System.nanoTime(),
) {
    val timeStampMicro: Long get() = timeStampMillis * 1000
    val microTime: Long get() = nanoTime / 1000
}
