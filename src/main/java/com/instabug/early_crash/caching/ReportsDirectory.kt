/*
 * Names the "early_crashes" subdirectory under a root directory and keeps each report there as
 * "<id>.txt".
 */
package com.instabug.early_crash.caching

import android.content.Context

import com.instabug.library.internal.filestore.Directory
import com.instabug.library.internal.filestore.DirectoryFactory
import com.instabug.library.util.extenstions.toDirectory

import java.io.File

class ReportsDirectory(parent: Directory) : Directory(parent, "early_crashes") {

    fun reportFile(id: String) = File(this, "$id.txt")

    class Factory(
        private val ctxGetter: () -> Context?,
        private val rootDirGetter: (Context) -> File?,
    ) : DirectoryFactory<ReportsDirectory> {
        // Yields null when either the context getter or the root-directory getter returns null;
        // otherwise it wraps the root as a Directory and builds the reports directory inside it.
        override operator fun invoke(): ReportsDirectory? = ctxGetter()
            ?.let { c -> rootDirGetter(c) }
            ?.toDirectory()
            ?.let { directory -> ReportsDirectory(directory) }
    }

}
