package com.instabug.commons.snapshot

/**
 * Captures a snapshot every [capturingPeriod] milliseconds from [start] until [shutdown].
 */
interface Captor {
    /** Tells captors apart in the [CaptorsRegistry]. */
    val id: Int
    val capturingPeriod: Long
    fun capture()
    fun start()
    fun shutdown()
}
