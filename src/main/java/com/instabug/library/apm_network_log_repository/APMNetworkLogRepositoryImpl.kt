/*
 * Keeps one network log per OkHttp call and counts how many callers hold it, so nested start calls
 * share the same log. Each start raises the count and each end lowers it. The end that finds the
 * count at one stores the log through a sanitizer and removes the entry. Every access locks on the
 * call object, so different calls do not block each other, and the map is also synchronized for
 * changes across calls.
 */
package com.instabug.library.apm_network_log_repository

import Lb.RequestHeader
import com.instabug.apm.networkinterception.APMNetworkLogWrapper
import com.instabug.apm.sanitization.Sanitizer
import com.instabug.library.apmokhttplogger.model.OkHttpAPMNetworkLog
import com.instabug.library.apmokhttplogger.model.OkHttpAPMNetworkLogWrapper
import com.instabug.library.diagnostics.IBGDiagnostics
import java.util.Collections
import java.util.WeakHashMap
import okhttp3.Call

class APMNetworkLogRepositoryImpl(
    private val sanitizerProvider: () -> Sanitizer,
) : APMNetworkLogRepository {

    /**
     * Weak keys drop entries for calls that are no longer referenced elsewhere, even if end is
     * never called. The map is shared by all calls, so it is synchronized on its own.
     */
    private val modelsMap: MutableMap<Call, NetworkLogWithCounter> = Collections.synchronizedMap(WeakHashMap())

    override fun start(call: Call): OkHttpAPMNetworkLog {
        // Locking on the call makes the read and the insert one step for that call, so two
        // concurrent starts cannot each create a separate log.
        return synchronized(call) {
            modelsMap[call]?.getAndIncrementCount()
                ?: startNew(call)
        }
    }

    override fun end(call: Call, exception: Exception?) {
        synchronized(call) {
            // Example: two starts give a count of 2; the first end drops it to 1, and the second
            // end stores the log and removes it. An end without a start, or a count below 1, is
            // reported as a non-fatal rather than thrown.
            when {
                modelsMap[call] == null -> {
                    reportIllegalStateNonFatal("Ending NetworkLog without starting it")
                }
                modelsMap[call]!!.count > 1 -> {
                    modelsMap[call]!!.count -= 1
                }
                modelsMap[call]!!.count == 1 -> {
                    cacheAndRemoveInMemoryNetworkLog(
                        call,
                        modelsMap[call]!!.networkLog,
                        exception,
                    )
                }
                else -> {
                    reportIllegalStateNonFatal("Illegal NetworkLog callers count: ${modelsMap[call]!!.count}")
                }
            }
        }
    }

    override fun get(call: Call): OkHttpAPMNetworkLog? = synchronized(call) { modelsMap[call]?.networkLog }

    override fun getInjectableHeader(
        call: Call,
        capturedId: String?,
    ): List<RequestHeader>? =
        synchronized(call) {
            val networkLog: APMNetworkLogWrapper? = modelsMap[call]?.networkLog
            if (networkLog != null) {
                networkLog.getInjectableHeader(capturedId)
            } else {
                null
            }
        }

    /**
     * A new entry starts at count 1, which accounts for the caller that created it.
     */
    private fun startNew(call: Call): OkHttpAPMNetworkLog =
        OkHttpAPMNetworkLogWrapper().also { networkLog ->
            modelsMap[call] = NetworkLogWithCounter(networkLog = networkLog, count = 1)
        }

    private fun cacheAndRemoveInMemoryNetworkLog(
        call: Call,
        networkLog: OkHttpAPMNetworkLogWrapper,
        exception: Exception?,
    ) {
        // Each insertion gets a new sanitizer from the provider, and it receives the exception
        // passed to end, which may be null.
        networkLog.insert(
            throwable = exception,
            sanitizer = sanitizerProvider(),
        )

        modelsMap.remove(call)
    }

    private fun NetworkLogWithCounter.getAndIncrementCount(): OkHttpAPMNetworkLog {
        count += 1

        return networkLog
    }

    private fun reportIllegalStateNonFatal(message: String) {
        IBGDiagnostics.reportNonFatal(
            IllegalStateException(message),
            message,
        )
    }
}
