package com.instabug.early_crash.network

import com.instabug.early_crash.threading.ExecutionMode
import com.instabug.library.networkv2.RequestResponse
import org.json.JSONObject

/**
 * Uploads the early crash cached under [id]; [T] is what the caller gets back to finish the work
 * (null when nothing could be done).
 */
interface SingleEarlyCrashUploader<T> {

    operator fun invoke(
        id: String,
        jsonObject: JSONObject,
        cacheExecMode: ExecutionMode,
        successHandler: ((RequestResponse?) -> Unit)?
    ): T?
}
