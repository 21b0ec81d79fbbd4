package com.instabug.crash.screenrecording

import com.instabug.crash.utils.CrashReportingUtility

/**
 * The crash module's side of the auto screen recording, which the app turns on in the SDK
 * settings: the crash module handles the recording only while crash reporting is enabled.
 */
class ExternalAutoScreenRecordHelper private constructor() {

    val isEnabled: Boolean
        get() = CrashReportingUtility.isCrashReportingEnabled()

    companion object {
        private val sharedInstance by lazy { ExternalAutoScreenRecordHelper() }

        @JvmStatic
        fun getInstance(): ExternalAutoScreenRecordHelper = sharedInstance
    }
}
