package com.instabug.early_crash.model

import org.json.JSONArray
import org.json.JSONObject

/**
 * A crash that happened before the SDK was ready: [crashDetails] and [threadsDetails] as
 * CrashDetailsParser gives them, cached under [id] until it is sent.
 */
class EarlyCrash(
    val id: Long,
    val crashDetails: JSONObject,
    val threadsDetails: JSONArray?
)
