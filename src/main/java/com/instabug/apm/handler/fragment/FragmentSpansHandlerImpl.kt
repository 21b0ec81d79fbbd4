/*
 * Saves fragment spans as rows of apm_fragment_spans, keyed by the session id last passed to
 * onNewSession, and clearCache deletes every row. Both database calls go through runDb, so an
 * exception is reported and logged rather than thrown to the caller.
 */
package com.instabug.apm.handler.fragment

import android.content.ContentValues
import com.instabug.apm.logger.internal.Logger
import com.instabug.apm.util.reportAndLogError
import com.instabug.library.internal.storage.cache.db.DatabaseManager

/**
 * Spans go to apm_fragment_spans under the session that was current when they ended; spans that
 * end before any session are dropped.
 */
internal class FragmentSpansHandlerImpl(
    private val databaseManager: DatabaseManager,
    private val logger: Logger
) : FragmentSpansHandler {

    /**
     * Volatile so that a save on another thread sees the id set by the latest onNewSession.
     */
    @Volatile
    private var sessionId: String? = null

    override fun saveFragmentSpan(name: String, startTimeStampMicro: Long, durationMicro: Long) {
        // Captured once, so the row holds the session that was read on entry.
        val session = sessionId ?: return
        runDb {
            databaseManager.openDatabase().insertWithOnConflict(TABLE, null, ContentValues().apply {
                put("session_id", session)
                put("name", name)
                put("start_time_micro", startTimeStampMicro)
                put("duration_micro", durationMicro)
            })
        }
    }

    override fun onNewSession(sessionId: String) {
        this.sessionId = sessionId
    }

    override fun clearCache() {
        runDb { databaseManager.openDatabase().delete(TABLE, null, null) }
    }

    private fun runDb(block: () -> Unit) = try {
        block()
    } catch (e: Exception) {
        logger.reportAndLogError("DB execution a sql failed", e)
    }

    private companion object {
        const val TABLE = "apm_fragment_spans"
    }
}
