package com.instabug.commons.snapshot

/**
 * Keeps the running captors, one per [Captor.id].
 */
class CaptorsRegistry {

    private val captors = mutableMapOf<Int, Captor>()

    /**
     * Starts [captor] unless a captor with its id is already running.
     */
    @Synchronized
    fun start(captor: Captor) {
        if (captors.containsKey(captor.id)) return
        captors[captor.id] = captor
        captor.start()
    }

    /**
     * Shuts down and forgets the captor with [captorId], if any.
     */
    @Synchronized
    fun stop(captorId: Int) {
        captors.remove(captorId)?.shutdown()
    }
}
