/*
 * Sends the cached early crashes one by one in a single background task, and reports each one to
 * the app through the uploader's success handler.
 */
package com.instabug.early_crash.network

import com.instabug.commons.metadata.CrashMetadata
import com.instabug.commons.metadata.CrashMetadataCallback
import com.instabug.early_crash.caching.IEarlyCrashCacheHandler
import com.instabug.early_crash.threading.ExecutionMode
import com.instabug.library.map.Mapper
import org.json.JSONObject
import java.util.concurrent.ExecutorService

/**
 * On [executor], sends every cached early crash one after the other and runs each upload's
 * follow-up; each sent crash's metadata goes to [metadataCallback].
 */
internal class NormalEarlyCrashUploaderJob(
    private val cacheHandler: IEarlyCrashCacheHandler,
    private val uploader: SingleEarlyCrashUploader<Runnable>,
    private val executor: ExecutorService,
    private val metadataMapper: Mapper<JSONObject, CrashMetadata>,
    private val metadataCallback: CrashMetadataCallback
) : IEarlyCrashUploaderJob {

    /**
     * Returns at once; the uploads run later on the executor.
     */
    override fun invoke() {
        executor.execute {
            // The ids are read once, so a crash cached after this read waits for the next run; an
            // id whose crash is gone by the time it is fetched is skipped.
            cacheHandler.getIds(ExecutionMode.immediate).forEach { id ->
                val crashJson = cacheHandler.get(id, ExecutionMode.immediate) ?: return@forEach
                uploader(id, crashJson, ExecutionMode.immediate) {
                    // Maps the cached JSON read before the upload, not the server's response.
                    metadataCallback.onCrashReported(metadataMapper.map(crashJson))
                }?.run()
            }
        }
    }
}
