/*
 * Maps the compose_spans section of the SDK configuration JSON onto the provider's stored flags,
 * logging parse failures instead of throwing.
 */
package com.instabug.apm.compose.compose_spans.configuration

import com.instabug.apm.configuration.ConfigurationHandler
import com.instabug.apm.di.ServiceLocator
import com.instabug.apm.util.reportAndLogError
import org.json.JSONObject

/**
 * Stores "compose_spans": {"enabled", "custom_layout_enabled"}; a payload without it, or with
 * the feature off, resets the settings.
 */
internal class ComposeSpansConfigurationHandler(
    private val configurationProvider: ComposeSpansConfigurationProvider,
) : ConfigurationHandler {

    override fun handleConfigurations(configsJson: JSONObject?) {
        // A null payload leaves the stored settings untouched, unlike a payload without the
        // section, which resets them.
        configsJson ?: return
        runCatching {
            val composeSpans = configsJson.optJSONObject("compose_spans")
            // This return leaves handleConfigurations itself because runCatching is inline.
            // Example: {"enabled":true} stores enabled as true and the custom-layout flag as
            // false.
            if (composeSpans == null || !composeSpans.optBoolean("enabled", false)) return reset()
            configurationProvider.composeSpansBEEnabled = true
            configurationProvider.composeCustomLayoutBEEnabled =
                composeSpans.optBoolean("custom_layout_enabled", false)
        }.onFailure {
            ServiceLocator.getApmLogger().reportAndLogError("Can't parse compose spans configurations", it)
        }
    }

    override fun reset() = configurationProvider.reset()
}
