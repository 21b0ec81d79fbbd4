package com.instabug.anr.configuration

import com.instabug.commons.configurations.ConfigurationsHandler
import com.instabug.library.core.InstabugCore
import com.instabug.library.util.InstabugSDKLogger
import com.instabug.library.util.extenstions.constructErrorMessage
import org.json.JSONObject

internal class AnrConfigurationHandler(
    private val provider: AnrConfigurationProviderImpl
) : ConfigurationsHandler {

    /**
     * Reads "anr" and "anr_v2" of the response's "crashes" object; a missing switch keeps its
     * stored value. Malformed JSON is reported and logged.
     */
    override fun handleConfiguration(configuration: String?) {
        runCatching {
            configuration?.let { JSONObject(it).optJSONObject("crashes") }?.run {
                provider.isAnrAvailable = optBoolean("anr", provider.isAnrAvailable)
                provider.isAnrV2Available = optBoolean("anr_v2", provider.isAnrV2Available)
            }
        }.onFailure {
            val message =
                "Something went wrong while parsing ANR configurations from features response".constructErrorMessage(it)
            InstabugCore.reportError(it, message)
            InstabugSDKLogger.e("IBG-CR", message, it)
        }
    }

    override fun migrateCurrentConfiguration() {
        // Nothing to migrate
    }

    /**
     * The ANR mode (key [AnrConfigurationProviderImpl.REPRO_PROXY_AUTH_ID]): above 0 enables
     * steps, above 1 also screenshots. Without it the provider keeps its settings.
     */
    override fun handle(modesMap: Map<Int, Int>?) {
        modesMap?.get(AnrConfigurationProviderImpl.REPRO_PROXY_AUTH_ID)?.let { mode ->
            provider.isReproStepsEnabledSDK = mode > 0
            provider.isReproScreenshotsEnabledSDK = mode > 1
        }
    }
}
