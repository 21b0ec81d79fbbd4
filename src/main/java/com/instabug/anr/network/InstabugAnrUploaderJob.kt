/*
 * start only queues uploadAnrs on a named networking executor and returns at once. uploadAnrs
 * walks the stored ready reports and calls upload for each. upload builds a POST with the report's
 * id, stack trace and time, and learns the outcome from a flag that the request callback sets.
 */
package com.instabug.anr.network

import com.instabug.anr.cache.AnrReportsDbHelper
import com.instabug.anr.model.Anr
import com.instabug.library.InstabugNetworkJob
import com.instabug.library.networkv2.NetworkManager
import com.instabug.library.networkv2.RequestResponse
import com.instabug.library.networkv2.request.Request
import com.instabug.library.util.InstabugSDKLogger
import com.instabug.library.util.threading.PoolProvider
import org.json.JSONObject

/**
 * Sends each stored ANR that is ready (state 1) to the backend, oldest first, on the ANR
 * networking thread, and deletes each one the backend accepted. The first failure stops the run;
 * the rest stay stored for the next start.
 */
internal class InstabugAnrUploaderJob private constructor() : InstabugNetworkJob() {

    override fun start() {
        PoolProvider.getNetworkingSingleThreadExecutorService(EXECUTOR_NAME).execute { uploadAnrs() }
    }

    private fun uploadAnrs() {
        for (anr in AnrReportsDbHelper.retrieve(READY_TO_BE_SENT)) {
            if (!upload(anr)) return
            // Deletion follows a success only, so a report whose request failed, or whose process
            // died before the delete, is sent again on a later run.
            AnrReportsDbHelper.delete(anr.id)
        }
    }

    private fun upload(anr: Anr): Boolean {
        val request = Request.Builder()
            .endpoint("/anrs")
            .method("POST")
            .body(
                JSONObject()
                    .put("id", anr.id)
                    .put("main_thread_data", anr.mainThreadData)
                    .put("reported_at", anr.time)
            )
            .build()
        // accepted is read right after doRequestOnSameThread returns, so only an onSucceeded call
        // made before that return counts.
        var accepted = false
        NetworkManager().doRequestOnSameThread(
            1, request, true,
            object : Request.Callbacks<RequestResponse?, Throwable?> {
                override fun onSucceeded(response: RequestResponse?) {
                    accepted = true
                }

                // A failure is only logged; accepted stays false and the loop stops.
                override fun onFailed(error: Throwable?) {
                    InstabugSDKLogger.e("IBG-CR", "Uploading ANR ${anr.id} failed: ${error?.message}")
                }
            }
        )
        return accepted
    }

    companion object {
        private const val EXECUTOR_NAME = "ANR"
        /**
         * Matches the anrState a report has once it is ready.
         */
        private const val READY_TO_BE_SENT = 1

        /**
         * One job per process, built on the first getInstance call.
         */
        private val job by lazy { InstabugAnrUploaderJob() }

        @JvmStatic
        fun getInstance(): InstabugAnrUploaderJob = job
    }
}
