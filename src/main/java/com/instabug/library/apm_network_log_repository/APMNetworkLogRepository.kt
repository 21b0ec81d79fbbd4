/*
 * Tracks one APM network log per OkHttp call: start opens it, end closes it, and get and
 * getInjectableHeader read it while it is open.
 */
package com.instabug.library.apm_network_log_repository

import Lb.RequestHeader
import com.instabug.library.apmokhttplogger.model.OkHttpAPMNetworkLog
import okhttp3.Call

interface APMNetworkLogRepository {

    fun start(call: Call): OkHttpAPMNetworkLog

    fun end(call: Call, exception: Exception? = null)

    fun get(call: Call): OkHttpAPMNetworkLog?

    fun getInjectableHeader(
        call: Call,
        capturedId: String?,
    ): List<RequestHeader>?
}
