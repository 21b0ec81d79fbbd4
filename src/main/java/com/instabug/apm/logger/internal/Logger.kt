package com.instabug.apm.logger.internal

import com.instabug.library.util.InstabugSDKLogger

/**
 * APM's logger: user-facing messages (e, w, d) and SDK-internal ones, all under one tag.
 */
class Logger {
    fun e(message: String?) = InstabugSDKLogger.e(TAG, message ?: "")
    fun w(message: String) = InstabugSDKLogger.w(TAG, message)
    fun d(message: String) = InstabugSDKLogger.d(TAG, message)
    fun logSDKProtected(message: String) = InstabugSDKLogger.v(TAG, message)
    fun logSDKDebug(message: String) = InstabugSDKLogger.d(TAG, message)
    fun logSDKError(message: String, throwable: Throwable) =
        InstabugSDKLogger.e(TAG, message, throwable)

    companion object {
        const val TAG = "IBG-APM"
    }
}
