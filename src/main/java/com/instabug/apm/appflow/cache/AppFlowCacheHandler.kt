/*
 * Keeps app flows as rows of apm_app_flows and their key and value attributes as rows of
 * apm_app_flow_attributes, tied by flow_id. The flow use cases call it to start, end, idle out and
 * close flows, and the session model filler reads through getFlows. Every update that ends flows
 * filters on RUNNING, so ended rows keep their first reason. Deleting removes attributes before
 * the flow row.
 */
package com.instabug.apm.appflow.cache

import android.content.ContentValues
import android.database.Cursor
import com.instabug.apm.appflow.model.AppFlowCacheModel
import com.instabug.library.internal.storage.cache.db.DatabaseManager
import com.instabug.library.internal.storage.cache.db.SQLiteDatabaseWrapper

/**
 * Flows and their attributes in the SDK database. A flow runs while its end_reason is null.
 */
class AppFlowCacheHandler {

    /**
     * Each access asks DatabaseManager for the database, so the handler keeps no handle of its
     * own.
     */
    private val db: SQLiteDatabaseWrapper get() = DatabaseManager.getInstance().openDatabase()

    fun insert(name: String, sessionId: String?, startTimeMicro: Long): Long =
        db.insertWithOnConflict(FLOWS, null, ContentValues().apply {
            put("name", name)
            put("session_id", sessionId)
            put("start_time_us", startTimeMicro)
        })

    /** The id and start time of the running flow of that name, or null. */
    fun getRunningFlow(name: String): Pair<Long, Long>? =
        db.query(FLOWS, arrayOf("id", "start_time_us"), "name = ? AND $RUNNING", arrayOf(name),
            null, null, "id DESC").use { if (it.moveToFirst()) it.getLong(0) to it.getLong(1) else null }

    /**
     * durationMicro may be null, which leaves duration_us empty.
     */
    fun endFlow(id: Long, reason: Int, durationMicro: Long?) = db.execSQL(
        "UPDATE $FLOWS SET end_reason = ?, duration_us = ? WHERE id = ?",
        arrayOf(reason, durationMicro, id)
    )

    /** Ends, without a duration, the running flows of other sessions than [sessionId] (all if null). */
    fun closeRunningFlows(reason: Int, sessionId: String?) = db.execSQL(
        "UPDATE $FLOWS SET end_reason = ? WHERE $RUNNING AND (? IS NULL OR session_id IS NULL OR session_id != ?)",
        arrayOf(reason, sessionId, sessionId)
    )

    /**
     * Only running flows get the stamp; endIdleFlows later measures against it.
     */
    fun setBackgroundTime(timeMicro: Long) = db.execSQL(
        "UPDATE $FLOWS SET background_time_us = ? WHERE $RUNNING", arrayOf(timeMicro)
    )

    /**
     * Ends the running flows that went to the background more than [thresholdMicro] before
     * [foregroundTimeMicro] (their duration runs up to the background time); the others go on.
     */
    fun endIdleFlows(reason: Int, foregroundTimeMicro: Long, thresholdMicro: Long) {
        // Example: with a threshold of 1,000,000 µs, a background time of 10,000,000 and a
        // foreground time of 11,500,000, the gap is 1,500,000 > 1,000,000, so the flow ends IDLE
        // with a duration of background time minus start time; a 500,000 µs gap leaves it running.
        db.execSQL(
            "UPDATE $FLOWS SET end_reason = ?, duration_us = background_time_us - start_time_us " +
                "WHERE $RUNNING AND background_time_us IS NOT NULL AND ? - background_time_us > ?",
            arrayOf(reason, foregroundTimeMicro, thresholdMicro)
        )
        // Clears the stamp on every row, so a flow that keeps running is judged only by its next
        // background time.
        db.execSQL("UPDATE $FLOWS SET background_time_us = NULL", arrayOf())
    }

    fun hasRunningFlows(sessionId: String): Boolean =
        db.query(FLOWS, arrayOf("id"), "session_id = ? AND $RUNNING", arrayOf(sessionId),
            null, null, null).use { it.count > 0 }

    /** Drops the oldest flows above [limit]; returns how many it dropped. */
    fun trimToLimit(limit: Int): Int {
        // Ids come newest first, so drop(limit) leaves the oldest; with 7 flows and a limit of 5,
        // the two oldest are deleted and 2 is returned. A negative limit makes drop throw
        // IllegalArgumentException.
        val ids = db.query(FLOWS, arrayOf("id"), null, null, null, null, "id DESC")
            .use { cursor -> cursor.longs().drop(limit) }
        ids.forEach { delete(it) }
        return ids.size
    }

    /**
     * A flow without attributes gives an empty map.
     */
    fun getAttributes(flowId: Long): Map<String, String> =
        db.query(ATTRIBUTES, arrayOf("attribute_key", "attribute_value"), "flow_id = ?",
            arrayOf(flowId.toString()), null, null, null).use { cursor ->
            buildMap { while (cursor.moveToNext()) put(cursor.getString(0), cursor.getString(1)) }
        }

    fun putAttribute(flowId: Long, key: String, value: String) {
        db.insertWithOnConflict(ATTRIBUTES, null, ContentValues().apply {
            put("flow_id", flowId)
            put("attribute_key", key)
            put("attribute_value", value)
        })
    }

    fun removeAttribute(flowId: Long, key: String) {
        db.delete(ATTRIBUTES, "flow_id = ? AND attribute_key = ?", arrayOf(flowId.toString(), key))
    }

    /** The session's flows, oldest first, at most [limit]. */
    fun getFlows(sessionId: String, limit: Int): List<AppFlowCacheModel> =
        db.query(FLOWS, arrayOf("id", "name", "session_id", "start_time_us", "duration_us", "end_reason"),
            "session_id = ?", arrayOf(sessionId), null, null, "id ASC").use { cursor ->
            buildList {
                // The limit is checked before each row, so a limit of 0 or less gives an empty
                // list.
                while (size < limit && cursor.moveToNext()) {
                    val id = cursor.getLong(0)
                    // Attributes are read with a second query per flow while this cursor is still
                    // open.
                    add(
                        AppFlowCacheModel(
                            id = id,
                            name = cursor.getString(1),
                            sessionId = cursor.getString(2),
                            startTimeMicro = cursor.getLong(3),
                            durationMicro = if (cursor.isNull(4)) null else cursor.getLong(4),
                            endReason = if (cursor.isNull(5)) null else cursor.getInt(5),
                            attributes = getAttributes(id),
                        )
                    )
                }
            }
        }

    /**
     * Attributes go first, as in delete, so none are left pointing at a missing flow row.
     */
    fun clear() {
        db.delete(ATTRIBUTES, null, null)
        db.delete(FLOWS, null, null)
    }

    private fun delete(id: Long) {
        db.delete(ATTRIBUTES, "flow_id = ?", arrayOf(id.toString()))
        db.delete(FLOWS, "id = ?", arrayOf(id.toString()))
    }

    /**
     * Reads the first column of every remaining row.
     */
    private fun Cursor.longs(): List<Long> = buildList { while (moveToNext()) add(getLong(0)) }

    private companion object {
        const val FLOWS = "apm_app_flows"
        const val ATTRIBUTES = "apm_app_flow_attributes"
        /**
         * An SQL condition spliced into the queries above to pick running flows.
         */
        const val RUNNING = "end_reason IS NULL"
    }
}
