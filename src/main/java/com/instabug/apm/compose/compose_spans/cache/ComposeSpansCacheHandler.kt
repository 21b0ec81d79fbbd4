/*
 * Inserts and reads back compose span rows in apm_compose_spans, keyed by session id, opening the
 * database through the shared DatabaseManager on each call.
 */
package com.instabug.apm.compose.compose_spans.cache

import android.content.ContentValues
import com.instabug.apm.compose.compose_spans.model.ComposeSpanModel
import com.instabug.library.internal.storage.cache.db.DatabaseManager

/** Compose spans per session, in the SDK database. */
class ComposeSpansCacheHandler {

    fun insert(sessionId: String, span: ComposeSpanModel): Long =
        DatabaseManager.getInstance().openDatabase().insertWithOnConflict(TABLE, null, ContentValues().apply {
            put("session_id", sessionId)
            put("name", span.name)
            put("start_time_us", span.startTimeMicro)
            put("duration_us", span.durationMicro)
        })

    /**
     * Returns spans in ascending id order, or an empty list when the session has none; use closes
     * the cursor even if reading throws.
     */
    fun getSpans(sessionId: String): List<ComposeSpanModel> =
        DatabaseManager.getInstance().openDatabase().query(
            TABLE, arrayOf("name", "start_time_us", "duration_us"), "session_id = ?",
            arrayOf(sessionId), null, null, "id ASC"
        ).use { cursor ->
            buildList {
                while (cursor.moveToNext()) {
                    // Column indexes 0 to 2 follow the projection order: name, start_time_us,
                    // duration_us.
                    add(ComposeSpanModel(cursor.getString(0), cursor.getLong(1), cursor.getLong(2)))
                }
            }
        }

    private companion object {
        const val TABLE = "apm_compose_spans"
    }
}
