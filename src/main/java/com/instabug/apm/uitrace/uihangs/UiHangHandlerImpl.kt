/*
 * Measures UI hang time for a trace by listening to frames through APMChoreographer while it is
 * started. start reads both drop thresholds from configuration, resets the frame-drops calculator,
 * creates a fresh UiHangModel and registers. Each frame duration from the calculator is added to
 * the small-drops total, and also to the large-drops total when it is above the large threshold.
 * stop only unregisters, so the model stays readable through getUiHangModel until clearUiHangModel
 * drops it.
 */
package com.instabug.apm.uitrace.uihangs

import android.view.Choreographer
import com.instabug.apm.cache.model.UiHangModel
import com.instabug.apm.configuration.APMConfigurationProvider

internal class UiHangHandlerImpl(
    private val configurationProvider: APMConfigurationProvider,
    private val choreographer: APMChoreographer,
    private val frameDropsCalculator: FrameDropsCalculator
) : UiHangHandler, Choreographer.FrameCallback {

    private var uiTracesLargeDropThreshold = Float.MAX_VALUE
    private var uiTracesSmallDropThreshold = Float.MAX_VALUE

    private val canStart: Boolean
        get() = !isRegistered && configurationProvider.isAutoUiHangsEnabled
    private var isRegistered = false

    private var _uiHangModel: UiHangModel? = null

    override fun start() {
        if (!canStart) {
            return
        }

        uiTracesLargeDropThreshold = configurationProvider.uiTraceLargeDropThreshold
        uiTracesSmallDropThreshold = configurationProvider.uiTraceSmallDropThreshold

        isRegistered = true
        frameDropsCalculator.reset()
        _uiHangModel = UiHangModel()
        choreographer.addCallback(this)
    }

    override fun doFrame(frameTimeNanos: Long) {
        val frameRenderingDurationMicros = frameDropsCalculator.calculateFrameDuration(
            frameTimeNanos = frameTimeNanos,
            smallDropThreshold = uiTracesSmallDropThreshold
        )

        // When the calculator returns null, neither total changes.
        frameRenderingDurationMicros?.let { durationMicros ->
            _uiHangModel?.incrementSmallDropsDuration(durationMicros.toLong())
            incrementLargeDropDurationIfPossible(durationMicros.toLong())
        }
    }

    private fun incrementLargeDropDurationIfPossible(
        frameRenderingDurationMicros: Long
    ): UiHangModel? = _uiHangModel?.takeIf {
        // For example, with a large threshold of 500, a duration of 700 is added to both totals,
        // but one of 400 goes only to the small total.
        frameRenderingDurationMicros > uiTracesLargeDropThreshold
    }?.also {
        it.incrementLargeDropsDuration(frameRenderingDurationMicros)
    }

    override fun getUiHangModel() = _uiHangModel

    override fun stop() {
        if (isRegistered) {
            isRegistered = false
            choreographer.removeCallback(this)
        }
    }

    override fun clearUiHangModel() {
        _uiHangModel = null
    }

}
