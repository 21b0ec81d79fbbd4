package com.instabug.crash.models

import org.json.JSONObject

/**
 * A non-fatal that is not to be reported: the exception class name and, when set, the message it
 * must carry.
 */
class IgnoredNonFatal {

    var exceptionName: String? = null

    var message: String? = null

    /** Reads the fields back from [toJson]'s form; a missing field reads as null. */
    fun fromJson(json: String) {
        val jsonObject = JSONObject(json)
        exceptionName = jsonObject.optString(KEY_EXCEPTION_NAME, null)
        message = jsonObject.optString(KEY_MESSAGE, null)
    }

    fun toJson(): String = JSONObject()
        .put(KEY_EXCEPTION_NAME, exceptionName)
        .put(KEY_MESSAGE, message)
        .toString()

    private companion object {
        const val KEY_EXCEPTION_NAME = "exception_name"
        const val KEY_MESSAGE = "message"
    }
}
