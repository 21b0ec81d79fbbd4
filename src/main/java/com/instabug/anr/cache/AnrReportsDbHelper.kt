/*
 * Stores, counts, reads and deletes ANR reports as rows of one table, one row per Anr keyed by its
 * id; each call opens the database through DatabaseManager and keeps no handle of its own.
 */
package com.instabug.anr.cache

import android.content.ContentValues
import com.instabug.anr.model.Anr
import com.instabug.library.internal.storage.cache.db.DatabaseManager

/**
 * Keeps ANR reports in the SDK database (table [TABLE_NAME], created by InstabugDbHelper).
 */
internal object AnrReportsDbHelper {

    const val TABLE_NAME = "anr_table"
    const val COLUMN_ID = "anr_id"
    const val COLUMN_MAIN_THREAD_DATA = "anr_main_thread_data"
    const val COLUMN_TIME = "anr_time"
    const val COLUMN_STATE = "anr_state"

    /**
     * Writes every field of the Anr, so retrieve can rebuild it column by column.
     */
    fun insert(anr: Anr) {
        val values = ContentValues().apply {
            put(COLUMN_ID, anr.id)
            put(COLUMN_MAIN_THREAD_DATA, anr.mainThreadData)
            put(COLUMN_TIME, anr.time)
            put(COLUMN_STATE, anr.anrState)
        }
        DatabaseManager.getInstance().openDatabase().insertWithOnConflict(TABLE_NAME, null, values)
    }

    /**
     * Returns 0 when the cursor has no row.
     */
    fun getAnrsCount(): Int =
        DatabaseManager.getInstance().openDatabase()
            .query(TABLE_NAME, arrayOf("count(*)"), null, null, null, null, null)
            .use { if (it.moveToFirst()) it.getInt(0) else 0 }

    /** The stored ANRs in [state], oldest first. */
    fun retrieve(state: Int): List<Anr> =
        DatabaseManager.getInstance().openDatabase().query(
            TABLE_NAME, null, "$COLUMN_STATE = ?", arrayOf(state.toString()), null, null, COLUMN_TIME
        ).use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor else null }.map {
                // Columns are found by name, so a missing column makes getColumnIndexOrThrow
                // throw; toList runs inside use, so every row is read before the cursor closes.
                Anr(
                    id = it.getString(it.getColumnIndexOrThrow(COLUMN_ID)),
                    mainThreadData = it.getString(it.getColumnIndexOrThrow(COLUMN_MAIN_THREAD_DATA)),
                    time = it.getLong(it.getColumnIndexOrThrow(COLUMN_TIME)),
                    anrState = it.getInt(it.getColumnIndexOrThrow(COLUMN_STATE))
                )
            }.toList()
        }

    /**
     * An id with no row deletes nothing.
     */
    fun delete(id: String) {
        DatabaseManager.getInstance().openDatabase().delete(TABLE_NAME, "$COLUMN_ID = ?", arrayOf(id))
    }
}
