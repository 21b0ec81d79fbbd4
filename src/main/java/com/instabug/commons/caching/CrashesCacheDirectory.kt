package com.instabug.commons.caching

import android.content.Context
import com.instabug.library.internal.storage.DiskUtils
import java.io.File

/**
 * "<SDK internal directory>/crashes", with the current session's files in "crashes/<session id>".
 * Paths are resolved on each access and no directory is created here.
 */
class CrashesCacheDirectory(
    private val ctxGetter: () -> Context?,
    private val sessionIdGetter: () -> String
) : SessionCacheDirectory {

    override val fileDirectory: File?
        get() = ctxGetter()?.let { File(DiskUtils.getInstabugInternalDirectory(it), "crashes") }

    override val currentSessionDirectory: File?
        get() = fileDirectory?.let { File(it, sessionIdGetter()) }
}
