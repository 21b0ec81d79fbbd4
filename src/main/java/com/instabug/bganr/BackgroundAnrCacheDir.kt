/*
 * Locates and creates the bg_anr folder inside a session directory, and the trace baseline and
 * validated trace files inside that folder. The instance resolves the folder under whichever
 * session directory the parent currently reports, and is null when there is none. The companion
 * helpers instead take an explicit session directory.
 */
package com.instabug.bganr

import com.instabug.commons.caching.FileCacheDirectory
import com.instabug.commons.caching.SessionCacheDirectory
import java.io.File
import java.io.IOException

internal class BackgroundAnrCacheDir(
    private val parentDir: SessionCacheDirectory
) : FileCacheDirectory {

    override val fileDirectory: File?
        get() = parentDir.currentSessionDirectory?.getBackgroundAnrDir()

    companion object {

        private fun File.getBackgroundAnrDir() = File("$absolutePath${File.separator}bg_anr")

        fun searchForBackgroundAnrDir(sessionDir: File): File? = sessionDir.listFiles { file: File ->
            file.isDirectory && file.name == "bg_anr"
        }?.firstOrNull()

        fun searchForTraceBaselineFile(sessionDir: File): File? =
            searchForBackgroundAnrDir(sessionDir)?.listFiles { file ->
                file.name == "trace-bl.txt"
            }?.firstOrNull()

        fun searchForValidatedTraceFile(sessionDir: File): File? =
            searchForBackgroundAnrDir(sessionDir)?.listFiles { file ->
                file.name == "trace-vld.txt"
            }?.firstOrNull()

        // Creates any missing parent folders and an empty baseline file, keeping an existing file
        // as it is; createNewFile can throw IOException, which the caller must handle.
        @Throws(IOException::class)
        fun createTraceBaselineFile(sessionDir: File): File {
            val dir = sessionDir.getBackgroundAnrDir().apply {
                if (!exists()) mkdirs()
            }
            return File("${dir.absolutePath}${File.separator}trace-bl.txt").apply {
                if (!exists()) createNewFile()
            }
        }
    }
}
