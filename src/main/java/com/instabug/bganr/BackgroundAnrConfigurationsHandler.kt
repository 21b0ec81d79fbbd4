/*
 * Reads the background ANR availability flag from a features response and stores it in the
 * configurations provider. Parse errors are reported and logged rather than thrown, and a null
 * configuration does nothing.
 */
package com.instabug.bganr

import com.instabug.commons.configurations.ConfigurationsHandler
import com.instabug.library.core.InstabugCore
import com.instabug.library.util.InstabugSDKLogger
import com.instabug.library.util.extenstions.constructErrorMessage
import org.json.JSONObject

internal class BackgroundAnrConfigurationsHandler(
    private val provider: IBackgroundAnrConfigurationsProvider
) : ConfigurationsHandler {

    override fun handleConfiguration(configuration: String?) {
        runCatching {
            configuration?.let {
                // Only a crashes object that has a bg_anr key updates the flag, so a missing key
                // leaves the stored value unchanged; optBoolean gives false when the value is
                // neither a boolean nor a true/false string.
                JSONObject(it).optJSONObject("crashes")?.takeIf { crashes ->
                    crashes.has("bg_anr")
                }?.run {
                    val isAvailable = optBoolean("bg_anr")
                    provider.isAvailable = isAvailable
                }
            }
        }.onFailure {
            val message =
                "Something went wrong while parsing BG ANRs configurations from features response".constructErrorMessage(it)

            InstabugCore.reportError(it, message)
            InstabugSDKLogger.e("IBG-CR", message, it)
        }
    }

    override fun migrateCurrentConfiguration() {
        // Nothing to migrate
    }
}
