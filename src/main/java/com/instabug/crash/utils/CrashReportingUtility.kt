package com.instabug.crash.utils

import com.instabug.crash.di.CrashesServiceLocator
import com.instabug.library.Instabug

object CrashReportingUtility {

    /** Crashes are reported while the SDK is enabled and crash reporting is available and on. */
    @JvmStatic
    fun isCrashReportingEnabled(): Boolean =
        Instabug.isEnabled() && CrashesServiceLocator.getCrashConfigurationProvider().isCrashReportingEnabled
}
