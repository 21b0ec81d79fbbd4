package com.instabug.apm.uitrace.model

/**
 * What a UI trace records when it ends.
 */
internal data class UiTraceEndParams(
    val activityName: String,
    val moduleName: String,
    val maxRefreshRate: Float,
    val endTimeMicro: Long
)
