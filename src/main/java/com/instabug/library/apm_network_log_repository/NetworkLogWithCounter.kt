/*
 * Pairs a network log with how many callers currently hold it open.
 */
package com.instabug.library.apm_network_log_repository

import com.instabug.library.apmokhttplogger.model.OkHttpAPMNetworkLogWrapper

class NetworkLogWithCounter(
    val networkLog: OkHttpAPMNetworkLogWrapper,
    var count: Int,
)
