package com.instabug.apm.v3_session_data_readiness

/**
 * Says whether its feature's data of a session is final, so the session may be read.
 */
fun interface APMSessionReadinessHandler {
    fun isReady(sessionId: String): Boolean
}
