/*
 * Reports an error to diagnostics as a non-fatal, then logs it as an SDK error.
 */
package com.instabug.apm.util

import com.instabug.apm.logger.internal.Logger
import com.instabug.library.diagnostics.IBGDiagnostics

fun Logger.reportAndLogError(message: String, throwable: Throwable) {
    IBGDiagnostics.reportNonFatal(throwable, message)
    logSDKError(message, throwable)
}
