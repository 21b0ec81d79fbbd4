package com.instabug.early_crash.configurations

/** The early crashes settings. */
interface IEarlyCrashesConfigProvider {

    /** How many early crash reports the cache keeps. */
    val maxCachedReports: Int

    /** Whether cached early crashes are sent right away. */
    val immediateSyncEnabled: Boolean

    /** Whether early crashes are enabled remotely. */
    var isEarlyCrashesAvailable: Boolean

    /** Available and crash reporting enabled. */
    val isEarlyCrashesEnabled: Boolean
}
