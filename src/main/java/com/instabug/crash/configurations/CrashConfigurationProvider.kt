package com.instabug.crash.configurations

import com.instabug.crash.models.IgnoredNonFatal

/**
 * The crash reporting settings: remote availability flags, the local switch, and the non-fatals
 * that are not to be reported.
 */
interface CrashConfigurationProvider {

    fun setCrashReportingLocallyEnabled(isEnabled: Boolean)

    var isCrashReportingAvailable: Boolean

    /** Available and not switched off locally. */
    val isCrashReportingEnabled: Boolean

    var isCrashMetaDataCallbackEnabled: Boolean

    var isNonFatalReportingAvailable: Boolean

    val isNonFatalReportingEnabled: Boolean

    var isMetadataImmediateSyncAvailable: Boolean

    var ignoreNonFatalList: List<IgnoredNonFatal>?

    val isIgnoreNonFatalAvailable: Boolean
}
