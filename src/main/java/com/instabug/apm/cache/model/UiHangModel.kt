package com.instabug.apm.cache.model

/**
 * Total durations (micros) of a UI trace's small and large frame drops.
 */
class UiHangModel {
    var smallDropsDuration: Long = 0
        private set
    var largeDropsDuration: Long = 0
        private set

    fun incrementSmallDropsDuration(durationMicros: Long) {
        smallDropsDuration += durationMicros
    }

    fun incrementLargeDropsDuration(durationMicros: Long) {
        largeDropsDuration += durationMicros
    }
}
