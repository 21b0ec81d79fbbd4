package com.instabug.apm.appflow.mapping

import com.instabug.apm.appflow.cache.AppFlowCacheHandler
import com.instabug.apm.appflow.configuration.AppFlowConfigurationProvider
import com.instabug.apm.handler.session.SessionCacheModel
import com.instabug.apm.networking.mapping.sessions.SessionFeatureJsonFiller
import com.instabug.apm.networking.mapping.sessions.SessionModelFiller
import org.json.JSONArray
import org.json.JSONObject

/** Puts the session's stored flows, at most requestLimit of them, into its model. */
class AppFlowSessionModelFiller(
    private val cacheHandler: AppFlowCacheHandler,
    private val configurationProvider: AppFlowConfigurationProvider,
) : SessionModelFiller {
    override fun fill(session: SessionCacheModel) {
        session.appFlows = cacheHandler.getFlows(session.id, configurationProvider.requestLimit)
    }
}

/**
 * Writes the session's flows under "app_flows" (times in microseconds). Execution traces have no
 * store in this app, so only the flows are written.
 */
class AppFlowAndExecutionTracesSessionJsonFiller : SessionFeatureJsonFiller {
    override fun addToJsonObject(session: SessionCacheModel, sessionJson: JSONObject) {
        if (session.appFlows.isEmpty()) return
        val flows = JSONArray()
        session.appFlows.forEach { flow ->
            flows.put(
                JSONObject()
                    .put("name", flow.name)
                    .put("start_time_us", flow.startTimeMicro)
                    .putOpt("duration_us", flow.durationMicro)
                    .putOpt("end_reason", flow.endReason)
                    .put("attributes", JSONObject(flow.attributes))
            )
        }
        sessionJson.put("app_flows", flows)
    }
}
