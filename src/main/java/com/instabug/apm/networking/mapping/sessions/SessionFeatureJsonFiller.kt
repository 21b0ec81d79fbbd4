package com.instabug.apm.networking.mapping.sessions

import com.instabug.apm.handler.session.SessionCacheModel
import org.json.JSONObject

/**
 * Writes its feature's data of the session model into the session's JSON.
 */
fun interface SessionFeatureJsonFiller {
    fun addToJsonObject(session: SessionCacheModel, sessionJson: JSONObject)
}
