/*
 * Moves a single early crash upload off the caller's thread; the wrapped uploader's follow-up
 * Runnable reaches the caller only through the Future.
 */
package com.instabug.early_crash.network

import com.instabug.early_crash.threading.ExecutionMode
import com.instabug.library.networkv2.RequestResponse
import org.json.JSONObject
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future

/** Runs [uploader] on [executor]; the Future gives the uploader's follow-up Runnable. */
internal class ASynchronousSingleEarlyCrashUploader(
    private val uploader: SingleEarlyCrashUploader<Runnable>,
    private val executor: ExecutorService
) : SingleEarlyCrashUploader<Future<Runnable>> {

    override fun invoke(
        id: String,
        jsonObject: JSONObject,
        cacheExecMode: ExecutionMode,
        successHandler: ((RequestResponse?) -> Unit)?
    ): Future<Runnable> = executor.submit<Runnable> {
        // The follow-up is not run here, and a null from the uploader becomes the Future's result.
        uploader(id, jsonObject, cacheExecMode, successHandler)
    }
}
