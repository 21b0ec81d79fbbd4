package com.instabug.library.diagnostics

import com.instabug.library.util.InstabugSDKLogger
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Non-fatal errors of the SDK itself: each is logged and kept in memory (the latest
 * [MAX_KEPT] of them).
 */
object IBGDiagnostics {

    private const val MAX_KEPT = 100
    private val kept = CopyOnWriteArrayList<Pair<Throwable?, String>>()

    /** The kept non-fatals, oldest first. */
    @JvmStatic
    val nonFatals: List<Pair<Throwable?, String>>
        get() = kept.toList()

    @JvmStatic
    fun reportNonFatal(throwable: Throwable, message: String) {
        keep(throwable, message)
        InstabugSDKLogger.w("IBG-Core", message)
    }

    @JvmStatic
    fun reportNonFatalAndLog(throwable: Throwable?, message: String, tag: String) {
        keep(throwable, message)
        if (throwable != null) {
            InstabugSDKLogger.e(tag, message, throwable)
        } else {
            InstabugSDKLogger.e(tag, message)
        }
    }

    private fun keep(throwable: Throwable?, message: String) {
        kept.add(throwable to message)
        if (kept.size > MAX_KEPT) kept.removeAt(0)
    }
}
