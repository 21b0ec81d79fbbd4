/*
 * Maps each UI trace, in list order, to a JSON object with its total, small-drop and large-drop
 * durations, then puts the array on the session object.
 */
package com.instabug.apm.networking.mapping.sessions

import com.instabug.apm.handler.session.SessionCacheModel
import org.json.JSONArray
import org.json.JSONObject

/**
 * Writes the session's UI traces, if it has any, under "ui_traces" (durations in microseconds).
 */
class UiTracesSessionFeatureJsonFiller : SessionFeatureJsonFiller {
    override fun addToJsonObject(session: SessionCacheModel, sessionJson: JSONObject) {
        // An empty list adds no key at all, so readers of the JSON never see an empty array.
        if (session.uiTraces.isEmpty()) return
        val traces = JSONArray()
        session.uiTraces.forEach {
            traces.put(
                JSONObject()
                    .put("duration_us", it.duration)
                    .put("small_drops_duration_us", it.smallDropsDuration)
                    .put("large_drops_duration_us", it.largeDropsDuration)
            )
        }
        sessionJson.put("ui_traces", traces)
    }
}
