package com.instabug.library.internal.filestore

import org.json.JSONObject
import java.io.File

/** Creates the selected file if it does not exist yet. */
class CreateNewFile<T : Directory>(private val selector: FileSelector<T>) : FileOperation<T, Unit> {
    override fun invoke(directory: T) {
        selector(directory)?.createNewFile()
    }
}

/** Writes the JSON into the selected file, replacing its content. */
class WriteJSONToFile<T : Directory>(
    private val selector: FileSelector<T>,
    private val json: JSONObject,
) : FileOperation<T, Unit> {
    override fun invoke(directory: T) {
        selector(directory)?.writeText(json.toString())
    }
}

/** Deletes the selected file. */
class DeleteFile<T : Directory>(private val selector: FileSelector<T>) : FileOperation<T, Unit> {
    override fun invoke(directory: T) {
        selector(directory)?.delete()
    }
}

/** Folds the lines read from a file into one JSON object. */
class JSONObjectAggregator {
    fun aggregate(lines: List<String>): JSONObject = JSONObject(lines.joinToString("\n"))
}

/** Reads the selected file as JSON; null when no file is selected or it does not exist. */
class ReadJSONFromFile<T : Directory>(
    private val selector: FileSelector<T>,
    private val aggregator: JSONObjectAggregator,
) : FileOperation<T, JSONObject?> {
    override fun invoke(directory: T): JSONObject? =
        selector(directory)?.takeIf { it.isFile }?.let { aggregator.aggregate(it.readLines()) }
}

/** Selects the last modified file of the directory. */
class MostRecentFileSelector<T : Directory> : FileSelector<T> {
    override fun invoke(directory: T): File? =
        directory.listFiles()?.maxWithOrNull(compareBy<File>({ it.lastModified() }, { it.name }))
}

/** Deletes the oldest files of the directory until at most [limit] files are left. */
class DeleteOldestFilesOnLimit<T : Directory>(private val limit: Int) : FileOperation<T, Unit> {
    override fun invoke(directory: T) {
        val files = directory.listFiles() ?: return
        files.sortedWith(compareBy<File>({ it.lastModified() }, { it.name }))
            .take((files.size - limit).coerceAtLeast(0))
            .forEach { it.delete() }
    }
}

/**
 * Chains operations on one directory: buildAndExecute runs them in the order given and returns the
 * last one's result.
 */
class OperationScopeBuilder<T : Directory, R> private constructor(
    private val operations: List<FileOperation<T, *>>,
) {
    constructor(operation: FileOperation<T, R>) : this(listOf(operation))

    fun <N> continueWith(operation: FileOperation<T, N>): OperationScopeBuilder<T, N> =
        OperationScopeBuilder(operations + operation)

    @Suppress("UNCHECKED_CAST")
    fun buildAndExecute(directory: T): R = operations.map { it(directory) }.last() as R
}
