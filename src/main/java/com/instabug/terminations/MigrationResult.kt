package com.instabug.terminations

import com.instabug.terminations.model.Termination

/**
 * Failed carries no data; Migrated holds the incidents and their migrated session ids.
 */
internal sealed class MigrationResult {

    object Failed: MigrationResult()

    class Migrated(
        val incidents: List<Termination>,

        // List of session ids for incidents that have been migrated successfully
        val migratedSessions: List<@JvmSuppressWildcards String>
    ): MigrationResult()
}
