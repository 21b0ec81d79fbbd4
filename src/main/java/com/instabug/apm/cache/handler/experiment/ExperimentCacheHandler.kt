package com.instabug.apm.cache.handler.experiment

/**
 * Keeps the experiment names of each APM session.
 */
interface ExperimentCacheHandler {
    fun getExperiments(sessionId: String): List<String>
    fun addExperiments(experiments: List<String>, sessionId: String): Long
    fun clear()
}
