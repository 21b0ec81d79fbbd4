package com.instabug.apm.cache.model

/**
 * A screen's loading: when it started and how long it took (micros), with named stages.
 */
class UiLoadingModel {
    var startTimeStampMicro: Long = 0
    var durationInMicro: Long = 0
    var stages: Map<String, Long> = emptyMap()
}
