/*
 * Writes one UI loading record into apm_ui_loading through the SDK database manager, reporting any
 * failure rather than throwing it.
 */
package com.instabug.apm.cache.handler.uitrace

import android.content.ContentValues
import com.instabug.apm.cache.model.UiLoadingModel
import com.instabug.apm.logger.internal.Logger
import com.instabug.apm.util.reportAndLogError
import com.instabug.library.internal.storage.cache.db.DatabaseManager
import org.json.JSONObject

/**
 * One row of apm_ui_loading per loading; its stages are kept as a JSON object of name to micros.
 */
internal class UiLoadingMetricCacheHandlerImpl(
    private val databaseManager: DatabaseManager,
    private val logger: Logger
) : UiLoadingMetricCacheHandler {

    override fun insert(model: UiLoadingModel, uiTraceId: Long): Long = try {
        val values = ContentValues().apply {
            put("ui_trace_id", uiTraceId)
            put("start_time_micro", model.startTimeStampMicro)
            put("duration_micro", model.durationInMicro)
            // Stages are stored as one JSON text: a map of inflate to 1200 becomes
            // {"inflate":1200}.
            put("stages", JSONObject(model.stages).toString())
        }
        databaseManager.openDatabase().insertWithOnConflict("apm_ui_loading", null, values)
    } catch (e: Exception) {
        logger.reportAndLogError("DB execution a sql failed", e)
        -1L
    }
}
