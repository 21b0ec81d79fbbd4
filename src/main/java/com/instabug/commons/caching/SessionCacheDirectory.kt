package com.instabug.commons.caching

import java.io.File

/**
 * A cache directory with one child directory per session.
 */
interface SessionCacheDirectory : FileCacheDirectory {
    val currentSessionDirectory: File?
}
