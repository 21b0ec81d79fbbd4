package com.instabug.commons.diagnostics

/**
 * The kind of an incident (crash, ANR...), named for diagnostics.
 */
interface IncidentType {
    val name: String
}
