package com.instabug.apm.compose.compose_spans.model

/** A composable's measured span (times in microseconds). */
class ComposeSpanModel(
    val name: String,
    val startTimeMicro: Long,
    val durationMicro: Long,
)
