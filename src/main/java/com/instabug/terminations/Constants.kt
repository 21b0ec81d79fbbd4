/*
 * Pairs a preference key with its default of -1 for the exit-info time baseline.
 */
package com.instabug.terminations

internal object Constants {

    object Preferences {
        val exitInfoBaselineSpecs = Pair(
            "trm_os_exit_info_time_baseline",
            -1L
        )
    }
}
