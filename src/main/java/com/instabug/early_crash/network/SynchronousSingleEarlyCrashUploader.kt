/*
 * Uploads one cached early crash on the calling thread and returns a Runnable that applies the
 * outcome; it does not apply the outcome itself. invoke either returns a rate-limit Runnable
 * without sending anything, or has syncCrash build and send the request. syncCrash then returns a
 * future whose Runnable comes from the success or failure callback. The cache entry and
 * CrashSettings change only when the caller runs that Runnable. Any exception is reported and
 * turned into a null result.
 */
package com.instabug.early_crash.network

import com.instabug.commons.logging.getOrReportError
import com.instabug.commons.logging.logVerbose
import com.instabug.crash.settings.CrashSettings
import com.instabug.early_crash.caching.IEarlyCrashCacheHandler
import com.instabug.early_crash.threading.ExecutionMode
import com.instabug.library.diagnostics.IBGDiagnostics
import com.instabug.library.factory.ParameterizedFactory
import com.instabug.library.networkv2.NetworkManager
import com.instabug.library.networkv2.RateLimitedException
import com.instabug.library.networkv2.RequestResponse
import com.instabug.library.networkv2.request.Request
import com.instabug.library.util.InstabugSDKLogger
import com.instabug.library.util.TimeUtils
import com.instabug.library.util.threading.SimpleCompletableFuture
import java.util.concurrent.Future
import org.json.JSONObject

internal class SynchronousSingleEarlyCrashUploader(
    private val cacheHandler: IEarlyCrashCacheHandler,
    private val requestFactory: ParameterizedFactory<Request, JSONObject>,
    private val networkManager: NetworkManager,
    private val crashSettings: CrashSettings
) : SingleEarlyCrashUploader<Runnable> {

    /**
     * Callers must handle a null return, which means something threw, and must run the returned
     * Runnable themselves to delete the entry or record limits.
     */
    override fun invoke(
        id: String,
        jsonObject: JSONObject,
        cacheExecMode: ExecutionMode,
        successHandler: ((RequestResponse?) -> Unit)?
    ): Runnable? {
        return runCatching {
            // While rate limited, no request is built and the cached crash is dropped rather than
            // kept for a retry.
            if (crashSettings.isRateLimited) {
                Runnable {
                    handleRateLimit(id, cacheExecMode)
                }
            } else {
                // syncCrash always completes the future before returning, so this get() does not
                // wait.
                syncCrash(id, jsonObject, cacheExecMode, successHandler).get()
            }
        }.getOrReportError(null, "Error while syncing early crashes", true)
    }

    /**
     * Deleting here means a rate-limited crash is discarded for good, in both the pre-check path
     * and the server-response path.
     */
    private fun handleRateLimit(id: String, cacheExecMode: ExecutionMode) {
        cacheHandler.delete(id, cacheExecMode)
        InstabugSDKLogger.d(
            "IBG-CR",
            String.format(
                "You've reached the maximum number of requests in %s. You can read more about our rate limiting policy at this link: https://docs.vendor.example/docs/rate-limits",
                "Crashes"
            )
        )
    }

    private fun handleRateLimitResponse(
        id: String,
        cacheExecMode: ExecutionMode,
        exception: RateLimitedException
    ) {
        // This stores the exception's period in limitedUntil before the entry is deleted.
        crashSettings.limitedUntil = exception.period
        handleRateLimit(id, cacheExecMode)
    }

    /**
     * Only a RateLimitedException deletes the cached entry; any other error, including null, is
     * reported and the entry stays in the cache.
     */
    fun onSyncFailure(crashId: String, error: Throwable?, cacheExecMode: ExecutionMode) {
        if (error is RateLimitedException) {
            handleRateLimitResponse(crashId, cacheExecMode, error)
        } else {
            IBGDiagnostics.reportNonFatalAndLog(
                error,
                "Reporting early crash got an error " + error?.message,
                "IBG-CR"
            )
        }
    }

    /**
     * On success the entry is deleted, lastRequestStartedAt is reset to 0 and lastCrashTime is
     * stamped with the current time.
     */
    fun onSyncSuccess(crashId: String, response: RequestResponse?, cacheExecMode: ExecutionMode) {
        cacheHandler.delete(crashId, cacheExecMode)
        crashSettings.lastRequestStartedAt = 0
        logVerbose("reporting EarlyCrash request Succeeded, Response code: ${response?.responseCode}")
        crashSettings.lastCrashTime = TimeUtils.currentTimeMillis()
    }

    private fun syncCrash(
        id: String,
        jsonObject: JSONObject,
        cacheExecMode: ExecutionMode,
        successHandler: ((RequestResponse?) -> Unit)?
    ): Future<Runnable> {
        val future = SimpleCompletableFuture<Runnable>()
        // If the factory returns null, nothing is sent and lastRequestStartedAt is left unchanged.
        requestFactory.create(jsonObject)?.let { request ->
            crashSettings.lastRequestStartedAt = TimeUtils.currentTimeMillis()

            networkManager.doRequestOnSameThread(
                1,
                request,
                true,
                object : Request.Callbacks<RequestResponse?, Throwable?> {
                    override fun onSucceeded(response: RequestResponse?) {
                        // The callbacks only wrap the outcome; onSyncSuccess and successHandler
                        // run later, in that order, when the caller runs the Runnable.
                        future.complete(Runnable {
                            onSyncSuccess(id, response, cacheExecMode)
                            successHandler?.invoke(response)
                        })
                    }

                    override fun onFailed(t: Throwable?) {
                        future.complete(Runnable {
                            onSyncFailure(id, t, cacheExecMode)
                        })
                    }
                })
        }
        // No request was built or no callback completed the future: hand back a no-op
        if (!future.isDone) {
            future.complete(Runnable { })
        }
        return future
    }
}
