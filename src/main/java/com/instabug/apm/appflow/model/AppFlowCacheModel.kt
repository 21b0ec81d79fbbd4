package com.instabug.apm.appflow.model

/**
 * A stored flow. [endReason] is null while it runs; [durationMicro] is known for flows ended by
 * the app and for idle ones (up to the background time).
 */
class AppFlowCacheModel(
    val id: Long,
    val name: String,
    val sessionId: String?,
    val startTimeMicro: Long,
    val durationMicro: Long?,
    val endReason: Int?,
    val attributes: Map<String, String>,
)

object AppFlowEndReason {
    const val ENDED = 0
    const val ABANDONED = 1
    const val IDLE = 2
    const val CLOSED = 3
}
