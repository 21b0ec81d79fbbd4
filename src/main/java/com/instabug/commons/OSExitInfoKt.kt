/*
 * Classifies an OSExitInfo by comparing its importance and reason codes with the platform
 * constants, and lends its trace stream to a caller-supplied action.
 */
package com.instabug.commons

import android.app.ActivityManager.RunningAppProcessInfo
import android.app.ApplicationExitInfo
import java.io.InputStream

val OSExitInfo.isExplicitlyInForeground
    get() = importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND

/**
 * Tells whether [importance] is either [RunningAppProcessInfo.IMPORTANCE_FOREGROUND] or
 * [RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE].
 */
val OSExitInfo.isOfVisibleImportance
    get() = isExplicitlyInForeground || importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE

/**
 * ANR event.
 */
val OSExitInfo.isAnr get() = internalReason == ApplicationExitInfo.REASON_ANR

/**
 * User termination.
 */
val OSExitInfo.isUserTermination get() = internalReason == ApplicationExitInfo.REASON_USER_REQUESTED

/**
 * Safely access [OSExitInfo.traceStream].
 */
internal inline fun OSExitInfo.safelyActOnTraceStream(action: (InputStream) -> Unit): Boolean {
    // The supplier's value is cast to an InputStream and closed after the action runs; the result
    // is true once the action has run and false when the supplier returned null.
    @Suppress("UNCHECKED_CAST")
    val stream = traceStream() as InputStream?
    return stream?.use(action) != null
}
