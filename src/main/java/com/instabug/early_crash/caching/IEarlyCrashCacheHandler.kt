/*
 * Contract for saving, reading, listing, deleting and trimming cached early-crash JSON reports,
 * with each call run under a caller-chosen ExecutionMode.
 */
package com.instabug.early_crash.caching

import com.instabug.early_crash.threading.ExecutionMode

import org.json.JSONObject

interface IEarlyCrashCacheHandler {

    /**
     * Ids are saved as Long values but are looked up and listed as strings.
     */
    fun save(id: Long, crashJson: JSONObject, execMode: ExecutionMode = ExecutionMode.immediate)

    fun delete(id: String, execMode: ExecutionMode)

    fun get(id: String, execMode: ExecutionMode): JSONObject?

    fun getIds(execMode: ExecutionMode): List<String>

    fun getMostRecent(execMode: ExecutionMode = ExecutionMode.immediate): Pair<String, JSONObject>?

    fun clearAll(execMode: ExecutionMode)

    fun trim(limit: Int, execMode: ExecutionMode)

}
