package com.instabug.apm.configuration.cp

/**
 * Receives whether a feature is available for a cross-platform caller.
 */
fun interface FeatureAvailabilityCallback {
    fun invoke(isAvailable: Boolean)
}
