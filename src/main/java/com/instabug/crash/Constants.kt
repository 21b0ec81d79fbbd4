package com.instabug.crash

/**
 * Constants of the crash reporting module.
 */
object Constants {

    /**
     * Key and default pairs of the "instabug_crash" preferences (see crashPref).
     */
    object Preferences {
        val CRASH_REPORTING_AVAILABILITY = "crash_reporting_availability" to true
        val CRASH_METADATA_CALLBACK_ENABLED = "crash_metadata_callback_enabled" to false
        val NON_FATAL_AVAILABILITY = "non_fatal_availability" to true
        val METADATA_IMMEDIATE_SYNC_AVAILABILITY = "metadata_immediate_sync_availability" to false
    }
}
