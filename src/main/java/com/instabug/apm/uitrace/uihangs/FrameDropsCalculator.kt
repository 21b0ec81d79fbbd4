package com.instabug.apm.uitrace.uihangs

internal interface FrameDropsCalculator {
    fun reset()

    /**
     * The time in micros since the previous frame when it exceeds [smallDropThreshold] (micros);
     * null for the first frame after [reset] and for frames within the threshold.
     */
    fun calculateFrameDuration(frameTimeNanos: Long, smallDropThreshold: Float): Float?
}
