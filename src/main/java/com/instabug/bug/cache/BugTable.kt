/*
 * Holds the column names of the bug cache table, each paired with a Boolean flag that this object
 * does not read itself; @JvmStatic gives Java callers static getters for them.
 */
package com.instabug.bug.cache

internal object BugTable {
    @JvmStatic
    val COLUMN_ID = "id" to true
    @JvmStatic
    val COLUMN_MESSAGE = "message" to false
    @JvmStatic
    val COLUMN_BUG_STATE = "bug_state" to true
    @JvmStatic
    val COLUMN_TEMPORARY_SERVER_TOKEN = "temporary_server_token" to true
    @JvmStatic
    val COLUMN_TYPE = "type" to true
    @JvmStatic
    val COLUMN_CATEGORIES_LIST = "categories_list" to true
    @JvmStatic
    val COLUMN_VIEW_HIERARCHY = "view_hierarchy" to true
    @JvmStatic
    val COLUMN_STATE = "state" to false
    @JvmStatic
    val COLUMN_CONNECTION_ERROR = "connection_error" to false
    @JvmStatic
    val COLUMN_ACTIONABLE_CONSENT = "actionable_consent" to false
    /**
     * The Kotlin name and the stored column name differ in wording, so queries must use the pair's
     * first value, not the constant's name.
     */
    @JvmStatic
    val COLUMN_FRUSTRATING_EXPERIENCE_INTERNAL_ID =
        "initial_frustrating_experience_id" to false
    @JvmStatic
    val COLUMN_FRUSTRATING_EXPERIENCE_EXTERNAL_ID =
        "backend_frustrating_experience_id" to false
}
