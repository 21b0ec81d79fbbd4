package com.instabug.commons.diagnostics.reporter

import com.instabug.commons.diagnostics.event.CalibrationDiagnosticEvent
import java.util.concurrent.ConcurrentHashMap

/**
 * Counts the reported events per incident type name and action, in memory.
 */
class DiagnosticsReporter {

    private val counts = ConcurrentHashMap<Pair<String, String>, Int>()

    fun report(event: CalibrationDiagnosticEvent) {
        counts.merge(event.key, 1, Int::plus)
    }

    /**
     * How many events with [event]'s incident type name and action were reported.
     */
    fun getCount(event: CalibrationDiagnosticEvent): Int = counts[event.key] ?: 0

    private val CalibrationDiagnosticEvent.key
        get() = incidentType.name to action
}
