package com.instabug.library.internal.filestore

import java.io.File

/**
 * A folder of the SDK's file store; typed subclasses name the folders that operations run on.
 */
open class Directory(path: String) : File(path) {
    constructor(parent: Directory, name: String) : this(File(parent, name).path)
}

/** Builds a directory, or null when it can't be had yet (e.g. no context). */
interface DirectoryFactory<out T : Directory> {
    operator fun invoke(): T?
}

/** Picks the file that an operation works on inside a directory, or null for none. */
fun interface FileSelector<in T : Directory> {
    operator fun invoke(directory: T): File?
}

/** A unit of file work run on a directory, giving a result. */
fun interface FileOperation<in T : Directory, out R> {
    operator fun invoke(directory: T): R
}
