package com.instabug.apm.cache.handler.uitrace

import com.instabug.apm.cache.model.UiLoadingModel

interface UiLoadingMetricCacheHandler {
    /**
     * Stores the loading of the UI trace [uiTraceId]; returns the row id, or -1 on failure.
     */
    fun insert(model: UiLoadingModel, uiTraceId: Long): Long
}
