package com.instabug.early_crash.model

import com.instabug.commons.metadata.CrashMetadata
import com.instabug.library.map.Mapper
import org.json.JSONObject

/**
 * Maps an early crash in its JSON form (see [EarlyCrashToJsonMapper]) to the metadata the app is
 * told: the error's class name and its message (null when the throwable had none).
 */
class EarlyCrashToMetadataMapper : Mapper<JSONObject, CrashMetadata> {

    override fun map(from: JSONObject): CrashMetadata {
        val error = from.optString(EarlyCrashToJsonMapper.KEY_CRASH_MESSAGE, null)
            ?.let { JSONObject(it).optJSONObject("error") }
        val errorType = error?.optString("name", null)
        // The exception line is the throwable's toString(): "<class name>: <message>".
        val errorMessage = error?.optString("exception", null)
            ?.takeIf { errorType != null && it.startsWith("$errorType: ") }
            ?.removePrefix("$errorType: ")
        return CrashMetadata("Crash", errorType, errorMessage)
    }
}
