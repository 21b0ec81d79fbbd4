package com.instabug.apm.sanitization

import com.instabug.library.apmokhttplogger.model.OkHttpAPMNetworkLog

/**
 * Cleans a network log before it is stored: returns the log to store, or null to drop it.
 */
fun interface Sanitizer {
    fun sanitize(log: OkHttpAPMNetworkLog): OkHttpAPMNetworkLog?
}
