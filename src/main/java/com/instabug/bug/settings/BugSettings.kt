package com.instabug.bug.settings

import com.instabug.bug.extendedbugreport.ExtendedBugReport
import com.instabug.library.Feature
import com.instabug.library.core.InstabugCore

/**
 * The bug reporting settings that the app sets at run time.
 */
class BugSettings private constructor() {

    /** Whether the "BUG_REPORTING" feature is available and enabled. */
    val isBugReportingStateEnabled: Boolean
        get() = InstabugCore.getFeatureState(BUG_REPORTING) == Feature.State.ENABLED

    /** The names of the extra fields that the report asks for. */
    @Volatile
    var extraReportFields: List<String> = emptyList()

    @Volatile
    var extendedBugReportState: ExtendedBugReport.State = ExtendedBugReport.State.DISABLED

    companion object {
        private const val BUG_REPORTING = "BUG_REPORTING"
        private val instance = BugSettings()

        @JvmStatic
        fun getInstance(): BugSettings = instance
    }
}
