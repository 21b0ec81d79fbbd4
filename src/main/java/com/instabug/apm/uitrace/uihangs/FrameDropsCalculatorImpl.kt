/*
 * Turns consecutive frame timestamps into gaps in microseconds, keeping only the previous
 * timestamp.
 */
package com.instabug.apm.uitrace.uihangs

import java.util.concurrent.TimeUnit

internal class FrameDropsCalculatorImpl : FrameDropsCalculator {

    // 0 until the first frame after a reset.
    private var lastFrameTimeNanos = 0L

    override fun reset() {
        lastFrameTimeNanos = 0L
    }

    override fun calculateFrameDuration(frameTimeNanos: Long, smallDropThreshold: Float): Float? {
        val previous = lastFrameTimeNanos
        lastFrameTimeNanos = frameTimeNanos
        if (previous == 0L) return null
        // Example: frames at 1,000,000,000 and 1,020,000,000 ns give 20,000,000 / 1,000 = 20,000
        // µs, which is returned for a threshold of 16,666 and is null for a threshold of 25,000.
        val durationMicros = (frameTimeNanos - previous).toFloat() / TimeUnit.MICROSECONDS.toNanos(1)
        return durationMicros.takeIf { it > smallDropThreshold }
    }
}
