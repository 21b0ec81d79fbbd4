package com.instabug.terminations.cache

import com.instabug.commons.caching.FileCacheDirectory
import com.instabug.commons.caching.SessionCacheDirectory
import java.io.File

/**
 * "<current session directory>/terminations", null while there is no current session directory.
 * Not created here.
 */
internal class TerminationsCacheDir(
    private val parentDir: SessionCacheDirectory
) : FileCacheDirectory {

    override val fileDirectory: File?
        get() = parentDir.currentSessionDirectory?.let { File(it, "terminations") }

    companion object {
        private const val SNAPSHOT_FILE_NAME = "trm-snapshot"
        private const val OLD_SNAPSHOT_FILE_NAME = "trm-snapshot-old"

        fun getTerminationSnapshotFile(dir: File): File? = File(dir, SNAPSHOT_FILE_NAME)

        fun getOldTerminationSnapshotFile(dir: File): File? = File(dir, OLD_SNAPSHOT_FILE_NAME)

        /** Renames this snapshot file to the old snapshot file of its directory. */
        fun File.markSnapshotFileAsOld() {
            parentFile?.let { renameTo(File(it, OLD_SNAPSHOT_FILE_NAME)) }
        }
    }
}
