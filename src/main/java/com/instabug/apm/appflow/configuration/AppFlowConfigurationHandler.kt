/*
 * Reads the "traces" section of a configuration JSON and writes its values into an
 * AppFlowConfigurationProvider. A missing or disabled section clears the stored values instead.
 * handleConfigurations does nothing when given null. Any exception raised while parsing is
 * reported through InstabugCore and logged, not rethrown, so a bad payload never reaches the
 * caller.
 */
package com.instabug.apm.appflow.configuration

import com.instabug.apm.configuration.ConfigurationHandler
import com.instabug.apm.logger.APMLogger
import com.instabug.library.core.InstabugCore
import com.instabug.library.util.InstabugSDKLogger
import com.instabug.library.util.extenstions.constructErrorMessage

import org.json.JSONObject

internal class AppFlowConfigurationHandler(
    private val configurationProvider: AppFlowConfigurationProvider,
): ConfigurationHandler {
    override fun handleConfigurations(configsJson: JSONObject?) {
        configsJson?.let {
            runCatching {
                // If "traces" exists but is not a JSON object, optJSONObject returns null and
                // nothing is changed or cleared.
                if (it.has("traces")) {
                    parseAppFlowConfigs(it)
                } else {
                    handleNullConfigurationObject()
                }
            }.onFailure { error ->
                val errorMessage = constructErrorMessage(null, error)
                InstabugCore.reportError(error, errorMessage)
                InstabugSDKLogger.e("IBG-Core", errorMessage, error)
            }
        }
    }

    override fun reset() {
        configurationProvider.reset()
    }

    private fun parseAppFlowConfigs(configsJson: JSONObject) {
        configsJson.optJSONObject("traces")?.let { flowsObject ->
            flowsObject.optBoolean("enabled", false).let { isFeatureEnabled ->
                configurationProvider.featureEnabled = isFeatureEnabled
                // featureEnabled was just written, but reset clears it along with every other
                // setting, so a disabled config leaves all values at their defaults.
                if (!isFeatureEnabled) {
                    reset()
                } else {
                    cacheAppFlowConfigs(flowsObject)
                }
            }
        }
    }

    private fun cacheAppFlowConfigs(configsJson: JSONObject) {
        configurationProvider.run {
            // Each missing key falls back to the same default the provider uses. For example, a
            // payload without "store_limit" stores 1000.
            attributesEnabled = configsJson.optBoolean(
                "attributes_enabled",
                true
            )
            requestLimit =
                configsJson.optInt("limit_per_request", 200)
            storeLimit = configsJson.optInt("store_limit", 1000)
            attributesStoreLimit = configsJson.optInt(
                "store_attributes_limit",
                5
            )
            idlingTimeThresholdMs = configsJson.optInt(
                "idling_time_threshold_ms",
                60000
            )
        }
    }

    private fun handleNullConfigurationObject() {
        APMLogger.logSDKProtected("Can't parse app flow configurations, object is null.")
        reset()
    }
}
