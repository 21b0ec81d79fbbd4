package com.instabug.apm.configuration.cp

import com.instabug.apm.di.ServiceLocator
import com.instabug.apm.networking.ApmNetworkInterceptorHelper
import com.instabug.apm.screenloading.di.ScreenLoadingServiceLocator

internal object APMCPConfigurationProvider {

    /**
     * Get the feature availability
     * @param feature The feature name
     * @param apiName The API name, Note that this is used only for the "screen_loading" feature
     * @param callback The callback to get the feature availability
     */
    fun getFeatureAvailability(
        feature: String,
        apiName: String,
        callback: FeatureAvailabilityCallback,
    ) {
        // The callback runs on an IO executor thread, not the caller's thread.
        ServiceLocator.getIOExecutor().execute {
            callback.invoke(checkAvailability(feature, apiName))
        }
    }

    /**
     * Synchronously get the feature availability
     * @param feature The feature name
     * @param apiName The API name, Note that this is used only for the "screen_loading" feature
     * @return The feature availability
     */
    fun getFeatureAvailability(
        feature: String,
        apiName: String,
    ): Boolean = checkAvailability(feature, apiName)

    private fun checkAvailability(
        feature: String,
        apiName: String,
    ): Boolean {
        // Feature names must match exactly. Any other string reaches the else branch.
        return when (feature) {
            "screen_loading" -> {
                // apiName is only used here. The other features ignore it.
                ScreenLoadingServiceLocator.screenLoadingFeatureAvailabilityChecker.isAvailable(apiName)
            }

            "network_interception_enabled" -> {
                ServiceLocator.getApmConfigurationProvider().isNetworkEnabled
            }

            "network_plugin_installed" -> {
                ApmNetworkInterceptorHelper.isPluginFlagEnabled()
            }

            "cp_native_interception_enabled" -> {
                // If there is no network interception configuration provider, this reports true.
                ServiceLocator.getNetworkInterceptionConfigurationProvider()?.isCPNativeInterceptionEnabled ?: true
            }
            // Unsupported feature names are reported as unavailable
            else -> false
        }
    }
}
