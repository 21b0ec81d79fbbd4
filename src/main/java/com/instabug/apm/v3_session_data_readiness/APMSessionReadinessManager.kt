/*
 * Contract for a part that registers a session readiness handler.
 */
package com.instabug.apm.v3_session_data_readiness

interface APMSessionReadinessManager {
    fun registerReadinessHandler()
}
