package com.instabug.crash.diagnostics

import com.instabug.commons.diagnostics.IncidentType

/** Fatal crashes, for diagnostics. */
class CrashIncidentType : IncidentType {
    override val name: String = "Crash"
}
