package com.instabug.early_crash.network

import com.instabug.early_crash.model.EarlyCrashToJsonMapper
import com.instabug.library.factory.ParameterizedFactory
import com.instabug.library.networkv2.request.Request
import com.instabug.library.settings.SettingsManager
import org.json.JSONObject

/**
 * Builds the request that posts an early crash's JSON to "/crashes/early", with the app's current
 * platform from [settingsManager]. No request is built for a JSON without crash details.
 */
internal class EarlyCrashRequestFactory(
    private val settingsManager: SettingsManager
) : ParameterizedFactory<Request, JSONObject> {

    override fun create(type: JSONObject): Request? =
        type.takeIf { it.has(EarlyCrashToJsonMapper.KEY_CRASH_MESSAGE) }?.let { crashJson ->
            Request.Builder()
                .endpoint("/crashes/early")
                .method("POST")
                .body(crashJson)
                .addHeader("IBG-Platform", settingsManager.currentPlatform.toString())
                .build()
        }
}
