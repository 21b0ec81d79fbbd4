/*
 * Moves a session's compose spans from the cache into its model, then from the model into the
 * session JSON. The model filler decides what the JSON filler sees: with the feature off it sets
 * an empty list, and the JSON filler then writes nothing.
 */
package com.instabug.apm.compose.compose_spans.mapping

import com.instabug.apm.compose.compose_spans.cache.ComposeSpansCacheHandler
import com.instabug.apm.compose.compose_spans.configuration.ComposeSpansConfigurationProvider
import com.instabug.apm.handler.session.SessionCacheModel
import com.instabug.apm.networking.mapping.sessions.SessionFeatureJsonFiller
import com.instabug.apm.networking.mapping.sessions.SessionModelFiller
import org.json.JSONArray
import org.json.JSONObject

/** Puts the session's stored compose spans into its model while the feature is on. */
class ComposeSpansSessionModelFiller(
    private val cacheHandler: ComposeSpansCacheHandler,
    private val configurationProvider: ComposeSpansConfigurationProvider,
) : SessionModelFiller {
    override fun fill(session: SessionCacheModel) {
        session.composeSpans =
            if (configurationProvider.enabled) cacheHandler.getSpans(session.id) else emptyList()
    }
}

/** Writes the session's compose spans, if any, under "compose_spans". */
class ComposeSpansSessionJsonFiller : SessionFeatureJsonFiller {
    override fun addToJsonObject(session: SessionCacheModel, sessionJson: JSONObject) {
        // No compose_spans key is written for an empty list, so a missing key and an empty one
        // look the same in the payload.
        if (session.composeSpans.isEmpty()) return
        val spans = JSONArray()
        session.composeSpans.forEach {
            // Each span becomes an object with name, start_time_us and duration_us, the same names
            // the cache columns use.
            spans.put(
                JSONObject()
                    .put("name", it.name)
                    .put("start_time_us", it.startTimeMicro)
                    .put("duration_us", it.durationMicro)
            )
        }
        sessionJson.put("compose_spans", spans)
    }
}
