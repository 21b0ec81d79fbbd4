/*
 * Stores and reads per-session experiment lists in the apm_experiment table, with each list turned
 * into one blob by the two-way mapper. Reads query by session id and decode the first matching
 * row. Writes encode the list and insert it, and clear deletes all rows. Each database call is
 * wrapped so that a failure is logged, reported as non-fatal, and turned into an empty list, -1 or
 * no effect.
 */
package com.instabug.apm.cache.handler.experiment

import android.content.ContentValues
import android.database.Cursor
import com.instabug.apm.logger.internal.Logger
import com.instabug.library.diagnostics.IBGDiagnostics
import com.instabug.library.internal.storage.cache.db.DatabaseManager
import com.instabug.library.map.TwoWayMapper

class ExperimentCacheHandlerImpl(
    private val databaseManager: DatabaseManager,
    private val logger: Logger,
    private val mapper : TwoWayMapper<List<String>, ByteArray>
) :ExperimentCacheHandler{

    override fun getExperiments(sessionId: String): List<String> {
        try {

            val cursor = databaseManager.openDatabase().query(
                "apm_experiment",
                arrayOf("experiment_array"),
                "session_id = ?",
                arrayOf(sessionId),
                null,
                null,
                null
            )

            // A null cursor skips this return and falls through to the empty list below.
            cursor?.let { return getExperiments(it) }
        } catch (e: Exception) {
            logger.logSDKError("DB execution a sql failed", e)
            IBGDiagnostics.reportNonFatal(e, "DB execution a sql failed")
        }
        return listOf()
    }

    private fun getExperiments(cursor: Cursor): List<String> {
        try {
            // Only the first matching row is decoded, so extra rows for the same session are
            // ignored. If no row matches, the result is an empty list.
            if (cursor.moveToFirst()) {
                val exGroup = cursor.getBlob(cursor.getColumnIndex("experiment_array"))
                return mapper.mapBackwards(exGroup)
            }
        } finally {
            // The close runs in finally, so the cursor is released even if decoding throws. That
            // exception then reaches the caller's catch.
            cursor.close()
        }
        return listOf()
    }

    private fun getContentValue(experiments: List<String>, sessionId: String): ContentValues {
        val contentValues = ContentValues()
        contentValues.put("session_id", sessionId)
        contentValues.put("experiment_array", mapper.mapForwards(experiments))
        return contentValues
    }

    override fun addExperiments(experiments: List<String>, sessionId: String): Long {
        return try {
            // The result of the insert is returned as is. On an exception, -1 is returned instead.
            databaseManager.openDatabase().insertWithOnConflict(
                "apm_experiment",
                null, getContentValue(experiments, sessionId)
            )
        } catch (exception: Exception) {
            logger.logSDKError("DB execution a sql failed", exception)
            IBGDiagnostics.reportNonFatal(exception, "DB execution a sql failed")
            -1L
        }
    }

    override fun clear() {
        try {
            // A null where clause removes the rows of every session, not just one.
            databaseManager.openDatabase().delete("apm_experiment", null, null)
        } catch (e: Exception) {
            logger.logSDKError("DB execution a sql failed", e)
            IBGDiagnostics.reportNonFatal(e, "DB execution a sql failed")
        }
    }
}
