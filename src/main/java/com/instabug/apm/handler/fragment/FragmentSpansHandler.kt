package com.instabug.apm.handler.fragment

/**
 * Records fragment spans under the current APM session.
 */
interface FragmentSpansHandler {
    fun saveFragmentSpan(name: String, startTimeStampMicro: Long, durationMicro: Long)
    fun onNewSession(sessionId: String)
    fun clearCache()
}
