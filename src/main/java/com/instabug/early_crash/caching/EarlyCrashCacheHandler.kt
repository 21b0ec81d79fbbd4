/*
 * Stores crash reports as JSON text files, one per id, inside a ReportsDirectory obtained from the
 * injected factory. Every public method first resolves the directory into the shared
 * reportsDirectory field and then does its work inside execMode.invoke. Only save creates the
 * directory when it is missing. The other methods pass the directory through takeIfExists and fall
 * back to null, an empty list or no action. Paths always come from FileSelector instances, which
 * the filestore operations run against the directory.
 */
package com.instabug.early_crash.caching

import com.instabug.early_crash.threading.ExecutionMode
import com.instabug.library.internal.filestore.CreateNewFile
import com.instabug.library.internal.filestore.DeleteFile
import com.instabug.library.internal.filestore.DeleteOldestFilesOnLimit
import com.instabug.library.internal.filestore.Directory
import com.instabug.library.internal.filestore.FileSelector
import com.instabug.library.internal.filestore.JSONObjectAggregator
import com.instabug.library.internal.filestore.MostRecentFileSelector
import com.instabug.library.internal.filestore.OperationScopeBuilder
import com.instabug.library.internal.filestore.ReadJSONFromFile
import com.instabug.library.internal.filestore.WriteJSONToFile
import com.instabug.library.util.extenstions.deleteRecursivelyDefensive
import com.instabug.library.util.extenstions.mkdirsDefensive
import com.instabug.library.util.extenstions.takeIfExists

import org.json.JSONObject

class EarlyCrashCacheHandler(
    private val directoryFactory: ReportsDirectory.Factory
) : IEarlyCrashCacheHandler {

    /**
     * Cached once the factory returns a directory; while the factory returns null the field stays
     * null, so each later call asks the factory again.
     */
    private var reportsDirectory: ReportsDirectory? = null

    /**
     * Resolves the file for one report through reportFile, so id "42" maps to "42.txt", and yields
     * null when no directory can be resolved.
     */
    private fun getFileSelector(id: String) = FileSelector<ReportsDirectory> {
        reportsDirectory = reportsDirectory ?: directoryFactory()
        return@FileSelector reportsDirectory
            ?.takeIfExists()
            ?.reportFile(id)
    }

    override fun save(
        id: Long,
        crashJson: JSONObject,
        execMode: ExecutionMode,
    ) = execMode.invoke {
        reportsDirectory = reportsDirectory ?: directoryFactory()
        reportsDirectory?.apply {
            // The parent directory has to exist before a new file can be created inside it.
            if (!exists()) mkdirsDefensive()
            val selector = getFileSelector(id.toString())
            // The file is created first and the JSON is then written to that same selected file,
            // both run against this directory.
            OperationScopeBuilder(CreateNewFile(selector))
                .continueWith(WriteJSONToFile(selector, crashJson))
                .buildAndExecute(this)
        }
    }

    override fun delete(
        id: String,
        execMode: ExecutionMode,
    ) = execMode.invoke {
        reportsDirectory = reportsDirectory ?: directoryFactory()
        reportsDirectory?.takeIfExists()?.let {
            val selector = getFileSelector(id)
            DeleteFile(selector)(it)
        }
    }

    override fun get(
        id: String,
        execMode: ExecutionMode,
    ): JSONObject? = execMode.invoke<JSONObject?> {
        reportsDirectory = reportsDirectory ?: directoryFactory()
        reportsDirectory?.takeIfExists()?.let {
            val selector = getFileSelector(id)
            ReadJSONFromFile(selector, JSONObjectAggregator())(it)
        }
    }

    override fun getIds(execMode: ExecutionMode): List<String> = execMode.invoke<List<String>> {
        reportsDirectory = reportsDirectory ?: directoryFactory()
        // Ids are the file names without their extension, so "42.txt" yields "42"; with no
        // directory the result is an empty list.
        return@invoke reportsDirectory
            ?.takeIfExists()
            ?.listFiles()
            ?.map { it.nameWithoutExtension }
            ?: listOf()
    }

    override fun getMostRecent(execMode: ExecutionMode): Pair<String, JSONObject>? = execMode.invoke<Pair<String, JSONObject>?> {
        reportsDirectory = reportsDirectory ?: directoryFactory()
        // The pair holds the chosen file's name without extension and its parsed JSON, and is null
        // when no file is selected or the read returns null.
        return@invoke reportsDirectory?.takeIfExists()?.let { outerDir ->
            MostRecentFileSelector<ReportsDirectory>().invoke(outerDir)?.let { innerFile ->
                val selector = FileSelector<Directory> { innerFile }
                ReadJSONFromFile(selector, JSONObjectAggregator()).invoke(outerDir)?.let { json ->
                    Pair(innerFile.nameWithoutExtension, json)
                }
            }
        }
    }

    override fun clearAll(execMode: ExecutionMode) = execMode.invoke {
        reportsDirectory = reportsDirectory ?: directoryFactory()
        // This removes the whole reports directory, not only its files, and the next save
        // recreates it.
        reportsDirectory?.takeIfExists()?.deleteRecursivelyDefensive()
    }

    override fun trim(limit: Int, execMode: ExecutionMode) = execMode.invoke {
        reportsDirectory = reportsDirectory ?: directoryFactory()
        // The limit goes unchanged to DeleteOldestFilesOnLimit, and nothing runs when the
        // directory is unavailable.
        reportsDirectory?.takeIfExists().let {
            it?.let { directory -> DeleteOldestFilesOnLimit<ReportsDirectory>(limit)(directory) }
        }
    }

}
