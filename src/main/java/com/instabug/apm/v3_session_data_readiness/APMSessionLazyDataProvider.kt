package com.instabug.apm.v3_session_data_readiness

import java.util.concurrent.CopyOnWriteArraySet

/**
 * Holds the features' readiness handlers; a session's data is ready once all of them say so.
 */
object APMSessionLazyDataProvider {

    private val handlers = CopyOnWriteArraySet<APMSessionReadinessHandler>()

    fun registerHandler(handler: APMSessionReadinessHandler) {
        handlers.add(handler)
    }

    fun unregisterHandler(handler: APMSessionReadinessHandler) {
        handlers.remove(handler)
    }

    fun isSessionReady(sessionId: String): Boolean = handlers.all { it.isReady(sessionId) }
}
