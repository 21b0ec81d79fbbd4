package com.instabug.early_crash.model

import com.instabug.library.map.Mapper
import org.json.JSONObject

/** The cached and sent JSON form of an [EarlyCrash]; the details are kept as JSON text. */
class EarlyCrashToJsonMapper : Mapper<EarlyCrash, JSONObject> {

    override fun map(from: EarlyCrash): JSONObject = JSONObject()
        .put(KEY_ID, from.id)
        .put(KEY_CRASH_MESSAGE, from.crashDetails.toString())
        .put(KEY_THREADS_DETAILS, from.threadsDetails?.toString())

    companion object {
        const val KEY_ID = "id"
        const val KEY_CRASH_MESSAGE = "crash_message"
        const val KEY_THREADS_DETAILS = "threads_details"
    }
}
