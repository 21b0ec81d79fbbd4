package com.instabug.library.apmokhttplogger.model

import Lb.RequestHeader
import android.content.ContentValues
import com.instabug.apm.networkinterception.APMNetworkLogWrapper
import com.instabug.apm.sanitization.Sanitizer
import com.instabug.library.internal.storage.cache.db.DatabaseManager
import java.util.UUID
import kotlin.random.Random

class OkHttpAPMNetworkLogWrapper : OkHttpAPMNetworkLog, APMNetworkLogWrapper {
    override var url: String? = null
    override var method: String? = null
    override var responseCode: Int = 0
    override var startTimeMicro: Long = 0
    override var durationMicro: Long = 0
    override var traceId: String? = null
    override var errorMessage: String? = null

    // A captured id is kept as the call's trace; otherwise one W3C traceparent is made per call.
    override fun getInjectableHeader(capturedId: String?): List<RequestHeader>? {
        if (capturedId != null) {
            traceId = capturedId
            return null
        }
        val id = traceId ?: newTraceParent().also { traceId = it }
        return listOf(RequestHeader(TRACE_HEADER, id))
    }

    /**
     * Records [throwable] as the error, then stores what [sanitizer] gives back in apm_network_log.
     * Returns the row id, or -1 when the sanitizer drops the log.
     */
    fun insert(throwable: Throwable?, sanitizer: Sanitizer): Long {
        throwable?.let { errorMessage = it.toString() }
        val log = sanitizer.sanitize(this) ?: return -1L
        val values = ContentValues().apply {
            put("url", log.url)
            put("method", log.method)
            put("response_code", log.responseCode)
            put("start_time_micro", log.startTimeMicro)
            put("duration_micro", log.durationMicro)
            put("trace_id", log.traceId)
            put("error_message", log.errorMessage)
        }
        return DatabaseManager.getInstance().openDatabase().insertWithOnConflict("apm_network_log", null, values)
    }

    private fun newTraceParent(): String =
        "00-${UUID.randomUUID().toString().replace("-", "")}-${"%016x".format(Random.nextLong(1, Long.MAX_VALUE))}-01"

    companion object {
        const val TRACE_HEADER = "traceparent"
    }
}
