package com.instabug.commons.metadata

/**
 * What the app is told about a crash that was reported.
 */
data class CrashMetadata(
    val crashType: String,
    val errorType: String?,
    val errorMessage: String?
)
