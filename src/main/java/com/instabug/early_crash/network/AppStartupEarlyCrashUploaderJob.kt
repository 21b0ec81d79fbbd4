package com.instabug.early_crash.network

import com.instabug.commons.logging.logVerbose
import com.instabug.early_crash.caching.IEarlyCrashCacheHandler
import com.instabug.early_crash.threading.ExecutionMode
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * At app startup, sends the most recent cached early crash on [executor] and waits for it at most
 * [timeLimitSeconds]; past the limit the upload goes on without the caller.
 */
internal class AppStartupEarlyCrashUploaderJob(
    private val cacheHandler: IEarlyCrashCacheHandler,
    private val uploader: SingleEarlyCrashUploader<Runnable>,
    private val executor: ExecutorService,
    private val timeLimitSeconds: Long
) : IEarlyCrashUploaderJob {

    override fun invoke() {
        val upload = executor.submit {
            cacheHandler.getMostRecent(ExecutionMode.immediate)?.let { (id, crashJson) ->
                uploader(id, crashJson, ExecutionMode.immediate, null)?.run()
            }
        }
        try {
            upload.get(timeLimitSeconds, TimeUnit.SECONDS)
        } catch (e: TimeoutException) {
            "Startup early crash upload passed its time limit of $timeLimitSeconds s".logVerbose()
        }
    }
}
