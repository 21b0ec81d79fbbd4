package com.instabug.commons.logging

import com.instabug.library.diagnostics.IBGDiagnostics
import com.instabug.library.util.InstabugSDKLogger

private const val TAG = "IBG-CR"

@JvmName("logVerboseMessage")
fun String.logVerbose() {
    InstabugSDKLogger.v(TAG, this)
}

fun logVerbose(message: String) {
    InstabugSDKLogger.v(TAG, message)
}

/**
 * Reports and logs the failure of an already run [result], if it failed.
 */
fun runOrReportError(result: Result<*>, message: String) {
    result.getOrReportError(null, message)
}

/**
 * The value, or [default] after reporting the failure as a non-fatal and logging it as an error
 * (with the throwable's stack trace when [withThrowable]).
 */
fun <T> Result<T>.getOrReportError(default: T, message: String, withThrowable: Boolean = false): T =
    getOrElse { throwable ->
        val fullMessage = "$message: ${throwable.message}"
        IBGDiagnostics.reportNonFatal(throwable, fullMessage)
        if (withThrowable) {
            InstabugSDKLogger.e(TAG, fullMessage, throwable)
        } else {
            InstabugSDKLogger.e(TAG, fullMessage)
        }
        default
    }
