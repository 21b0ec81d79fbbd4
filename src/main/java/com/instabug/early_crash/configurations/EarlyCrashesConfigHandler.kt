/*
 * Reads the early-crash capture flag from a JSON configuration string into the provider; a null
 * string changes nothing, and parse errors are reported, not thrown.
 */
package com.instabug.early_crash.configurations

import com.instabug.commons.configurations.ConfigurationsHandler
import com.instabug.commons.logging.runOrReportError
import org.json.JSONObject

internal class EarlyCrashesConfigHandler(
    private val configProvider: IEarlyCrashesConfigProvider,
) : ConfigurationsHandler {
    override fun handleConfiguration(configuration: String?) {
        runOrReportError(runCatching {
            configuration?.let {
                val config = JSONObject(it)
                // A missing key yields false, turning capture off rather than keeping the stored
                // value.
                val earlyCrashCaptureEnabled = config.optBoolean("an_crash_early_capture", false)
                configProvider.isEarlyCrashesAvailable = earlyCrashCaptureEnabled
                return@let earlyCrashCaptureEnabled
            }
        }, "Error while parsing early crashes config")
    }

    override fun migrateCurrentConfiguration() {
    }
}
