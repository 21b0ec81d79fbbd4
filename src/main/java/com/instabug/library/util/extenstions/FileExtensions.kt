package com.instabug.library.util.extenstions

import com.instabug.library.internal.filestore.Directory
import com.instabug.library.util.InstabugSDKLogger
import java.io.File

/**
 * Deletes the file or directory tree; a failure (such as a SecurityException) is logged instead
 * of thrown.
 */
fun File.deleteRecursivelyDefensive(): Boolean = runCatching { deleteRecursively() }
    .onFailure { InstabugSDKLogger.e("IBG-Core", "Couldn't delete $path", it) }
    .getOrDefault(false)

/**
 * Creates the directory and its parents; a failure is logged instead of thrown.
 */
fun File.mkdirsDefensive(): Boolean = runCatching { mkdirs() }
    .onFailure { InstabugSDKLogger.e("IBG-Core", "Couldn't create $path", it) }
    .getOrDefault(false)

fun <T : File> T.takeIfExists(): T? = takeIf { it.exists() }

fun File.toDirectory(): Directory = Directory(path)
