package com.instabug.library.apmokhttplogger.model

/**
 * What the interceptor captures of one OkHttp call (times in micros).
 */
interface OkHttpAPMNetworkLog {
    var url: String?
    var method: String?
    var responseCode: Int
    var startTimeMicro: Long
    var durationMicro: Long
    var traceId: String?
    var errorMessage: String?
}
