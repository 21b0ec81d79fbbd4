package com.instabug.commons

/**
 * A listener that passes each detection on to the listeners registered with it.
 */
interface IncidentDetectorsListenersRegistry : IncidentDetectorsListener {
    fun register(listener: IncidentDetectorsListener)
    fun unregister(listener: IncidentDetectorsListener)
}
