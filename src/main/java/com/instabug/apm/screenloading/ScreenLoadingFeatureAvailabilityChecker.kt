package com.instabug.apm.screenloading

import com.instabug.apm.configuration.APMConfigurationProvider
import com.instabug.apm.logger.internal.Logger

/**
 * Screen loading APIs work only while APM and automatic UI loading metrics are enabled.
 */
internal class ScreenLoadingFeatureAvailabilityChecker(
    private val configurationProvider: APMConfigurationProvider,
    private val logger: Logger
) {
    fun isAvailable(apiName: String): Boolean {
        val available = configurationProvider.isAPMEnabled() &&
            configurationProvider.isAutoUiLoadingMetricsFullyEnabled()
        if (!available) logger.d("$apiName wasn't called as screen loading is disabled")
        return available
    }
}
