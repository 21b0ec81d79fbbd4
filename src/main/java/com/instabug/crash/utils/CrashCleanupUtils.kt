package com.instabug.crash.utils

import com.instabug.commons.di.CommonsLocator
import com.instabug.library.diagnostics.IBGDiagnostics

object CrashCleanupUtils {

    /** ANR state files start with this name. */
    const val ANR_STATE_FILE_PREFIX = "anr_state"

    /**
     * Deletes the ANR state files kept in the crashes cache directory by sessions other than the
     * current one: their ANRs can no longer be detected, so the files are stale.
     */
    @JvmStatic
    fun cleanStaleANRStateFiles() {
        runCatching {
            val cacheDir = CommonsLocator.getCrashesCacheDir()
            val currentSessionDir = cacheDir.currentSessionDirectory
            cacheDir.fileDirectory?.listFiles()
                ?.filter { it.isDirectory && it != currentSessionDir }
                ?.flatMap { it.listFiles()?.toList().orEmpty() }
                ?.filter { it.name.startsWith(ANR_STATE_FILE_PREFIX) }
                ?.forEach { it.delete() }
        }.onFailure {
            IBGDiagnostics.reportNonFatal(it, "Error while cleaning stale ANR state files: ${it.message}")
        }
    }
}
