package com.instabug.commons.diagnostics.event

import com.instabug.commons.diagnostics.IncidentType

/**
 * Something that happened to an incident of [incidentType], e.g. action "captured".
 */
class CalibrationDiagnosticEvent(val incidentType: IncidentType, val action: String)
