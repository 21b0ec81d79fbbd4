package com.instabug.apm.handler.session

import com.instabug.apm.appflow.model.AppFlowCacheModel
import com.instabug.apm.cache.model.UiTraceCacheModel
import com.instabug.apm.compose.compose_spans.model.ComposeSpanModel

/**
 * An APM session with its features' data, as the session fillers put it.
 */
class SessionCacheModel(val id: String) {
    var uiTraces: List<UiTraceCacheModel> = emptyList()
    var composeSpans: List<ComposeSpanModel> = emptyList()
    var appFlows: List<AppFlowCacheModel> = emptyList()
}
