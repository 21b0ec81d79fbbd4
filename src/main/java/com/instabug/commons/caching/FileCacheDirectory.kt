package com.instabug.commons.caching

import java.io.File

/**
 * A cache directory; null when it can't be resolved (e.g. no application context yet).
 */
interface FileCacheDirectory {
    val fileDirectory: File?
}
