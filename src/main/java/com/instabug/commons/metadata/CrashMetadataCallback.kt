package com.instabug.commons.metadata

/**
 * Receives the metadata of each reported crash.
 */
fun interface CrashMetadataCallback {
    fun onCrashReported(metadata: CrashMetadata)
}
