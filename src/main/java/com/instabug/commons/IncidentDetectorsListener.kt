package com.instabug.commons

/**
 * Told about each detected incident, named by [onDetection]'s argument (e.g. "Crash").
 */
fun interface IncidentDetectorsListener {
    fun onDetection(detection: String)
}
