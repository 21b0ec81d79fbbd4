package com.instabug.commons

/**
 * The trace stream is produced only when traceStream is called. Use safelyActOnTraceStream so it
 * gets closed.
 */
data class OSExitInfo(
    val internalReason: Int,
    val timestamp: Long,
    val importance: Int,
    /**
     * See [safelyActOnTraceStream] to know how to safely extract the trace stream as an [InputStream].
     */
    val traceStream: () -> Any?,
)
